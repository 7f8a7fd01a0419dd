/*
 * Lists the signed-in user's notifications by merging two sources: entries read once from the
 * Firebase Realtime Database node Converses/<user>, and Parse objects of class Converses pinned in
 * the local datastore. onCreate reads the user name from the login preferences and calls
 * recieveChat. Both asynchronous callbacks append to the shared converses list and rebuild the
 * adapter when the list is non-empty. The options menu either deletes every notification from both
 * stores and returns to MainActivity, or sets a fresh-login flag and restarts at Login with the
 * task cleared.
 */
package com.veltatec.lasser.sat.activities;

import adapters.ConversacionesAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.MissatgeChat;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.login.Login;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Notificaciones extends ListActivity {

    private   SharedPreferences settings;
    /**
     * This is the user name saved under 'usuari' in the 'login' preferences. It is null when
     * nothing is saved, which makes recieveChat throw at replace; onCreate catches that as Error
     * 130.
     */
    private   String            _usuari;
    /**
     * The Firebase and Parse callbacks both add to this list, and each adapter is given this same
     * list, so entries appear in the order the callbacks add them.
     */
    private   ArrayList<MissatgeChat> converses;
    private   ConversacionesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.notificaciones_activity);

        settings = getSharedPreferences("login", MODE_PRIVATE);
        _usuari  = settings.getString("usuari", null);

        getActionBar().show();
        getActionBar().setTitle("Notificaciones - " + _usuari);

        converses = new ArrayList<MissatgeChat>();

        try {
            // Only exceptions thrown while starting the requests are caught here. The callbacks
            // run later, outside this try.
            recieveChat();
        }catch (Exception e){
            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 130", "\n" + e.getMessage());
            e.printStackTrace();
        }
    }

   @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    public void recieveChat() throws Exception {
        // Clearing first stops a repeat call from duplicating entries already in the list.
        converses.clear();
        GrupoLasser app = (GrupoLasser) getApplicationContext();
        // Firebase database keys may not contain '.', so dots are removed; 'a.b' is looked up
        // under 'ab'.
        String usuari = _usuari.replace(".","");

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference refQUSUARIS = database.getReference("Converses").child(usuari);
        // The node is read once rather than watched, so later changes show only when recieveChat
        // runs again.
        refQUSUARIS.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                collectInfoFromDatabase((Map<String,Object>) snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Converses");
        // Only objects pinned on this device are searched, not the Parse server, with the newest
        // first by createdAt.
        query.fromLocalDatastore();
        query.whereEqualTo("usuari", _usuari);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> conversacions, ParseException e) {
                if (e == null) {
                    for (ParseObject conversa : conversacions) {
                        MissatgeChat missatge = new MissatgeChat();
                        missatge.setConversa(conversa.getString("conversa"));
                        // Parse entries pass the 'HH:mm' pattern to setHora, while Firebase
                        // entries use the one-argument form.
                        missatge.setHora(conversa.getString("hora"), "HH:mm");
                        missatge.setTitol(conversa.getString("titol"));
                        missatge.setFoto(conversa.getString("imatge"));
                        missatge.setChat(false);

                        // Entries with an empty conversa are skipped.
                        if (missatge.getConversa().length() != 0) {
                            converses.add(missatge);
                        }
                    }
                    if (converses.size() != 0) {
                        adapter = new ConversacionesAdapter(Notificaciones.this, converses);
                        setListAdapter(adapter);
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

        // This runs right after both requests start, before their callbacks normally fire, so it
        // shows only what the list holds at that moment. The callbacks set the adapter again when
        // data arrives.
        if (converses.size() != 0) {
            adapter = new ConversacionesAdapter(Notificaciones.this, converses);
            setListAdapter(adapter);
        }
    }

    /**
     * Receives the node's children keyed by id, each a map with the strings conversa, hora, titol
     * and imatge. A null value means the node is missing or empty, and nothing changes.
     */
    private void collectInfoFromDatabase(Map<String, Object> value) {
        if (value != null) {
            for (Map.Entry<String, Object> entry : value.entrySet()) {
                Map singleUser = (Map) entry.getValue();
                MissatgeChat missatge = new MissatgeChat();
                missatge.setConversa((String) singleUser.get("conversa"));
                missatge.setHora((String) singleUser.get("hora"));
                missatge.setTitol((String) singleUser.get("titol"));
                missatge.setFoto((String) singleUser.get("imatge"));
                missatge.setChat(false);

                if (missatge.getConversa().length() != 0) {
                    converses.add(missatge);
                }
            }

            // A new adapter over the same list replaces any adapter set by the Parse callback, so
            // the list shows entries from both sources.
            if (converses.size() != 0) {
                adapter = new ConversacionesAdapter(Notificaciones.this, converses);
                setListAdapter(adapter);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notificaciones, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.action_netejar_noti:
                dialogBorrarNoti();
                return true;
            case R.id.action_logOut:
                logOutSharedPrefs();
                Intent intLogOut = new Intent(Notificaciones.this, Login.class);
                // CLEAR_TASK together with NEW_TASK starts Login in a fresh task, so Back cannot
                // return to screens from the logged-out session.
                intLogOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intLogOut);
                return true;
        }
        // Returning false leaves any other item to the default handling.
        return false;
    }

    private void dialogBorrarNoti(){
        new Dialog(Notificaciones.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(Notificaciones.this);
        builder.setTitle("Notificaciones");
        builder.setMessage("¿Desea borrar todas las notificaciones?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("Converses");
                query.fromLocalDatastore();
                query.whereEqualTo("usuari", _usuari);
                query.orderByDescending("createdAt");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> conversacions, ParseException e) {
                        if (e == null) {
                            for (ParseObject conversa : conversacions) {
                                // Unpinning removes each matching object from this device's local
                                // datastore in the background.
                                conversa.unpinInBackground();
                            }
                        } else {
                            Log.d("score", "Error: " + e.getMessage());
                        }
                    }
                });

                String usuari = _usuari.replace(".","");

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference refQUSUARIS = database.getReference("Converses").child(usuari);
                // This deletes the user's whole Firebase node, and with it every notification
                // stored there, in one call.
                refQUSUARIS.removeValue();

                // The in-memory list is emptied as well. Neither delete above is awaited before
                // leaving.
                converses.clear();

                Intent intMenuyes = new Intent(Notificaciones.this, MainActivity.class);
                // With CLEAR_TOP, if a MainActivity is already in the back stack it is brought
                // forward, and the activities above it, this one included, are closed.
                intMenuyes.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intMenuyes);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void logOutSharedPrefs(){
        SharedPreferences settings = getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Only this flag changes; the saved user name stays. commit writes synchronously, so the
        // flag is stored before Login starts.
        editor.putBoolean("primercop", true);
        editor.commit();
    }
}
