/*
 * Lists incidents with a checkbox each, so the user can tick incidents besides the main one. Each
 * row shows the number, customer, date and hour, series and address. The checkbox state is
 * mirrored into the static _arrayExtras collection of ListaIncidenciasFirmas: a row starts ticked
 * when its number is already there, and ticking or unticking adds or removes that number. The row
 * whose number equals ListaIncidenciasFirmas.incidenciaPrincipal gets no checkbox, and a bold
 * "Incidencia actual" label is added instead.
 */
package adapters;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.activities.ListaIncidenciasFirmas;

import java.util.ArrayList;

public class LListaIncidenciesFirmasAdapter extends ArrayAdapter<String>
{
	private Context _Context;
    private ArrayList<Revision> _LLista;
    private boolean _cerrados;

	public LListaIncidenciesFirmasAdapter(Context context, ArrayList<Revision> LLista)
	{
		super(context, R.layout.llista_avisos_firmas);
		_Context = context;
		_LLista = LLista;
		_cerrados = false;
	}

	public LListaIncidenciesFirmasAdapter(Context context, ArrayList<Revision> LLista, boolean cerrados)
	{
		super(context, R.layout.llista_avisos_firmas);
		_Context = context;
		_LLista = LLista;
		_cerrados = cerrados;
	}



	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater inflater = (LayoutInflater) _Context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    Revision revision = _LLista.get(position);

        // Agafem el nostre view row
    	View rowView = inflater.inflate(R.layout.llista_avisos_firmas, parent, false);

	    // Obtenim els controls de la llista.
        TextView textViewIncidencia = (TextView) rowView.findViewById(R.id.textViewIncidencia);
        TextView textViewClienteFecha = (TextView) rowView.findViewById(R.id.textViewClienteFecha);
        TextView textViewSerie = (TextView) rowView.findViewById(R.id.textViewSerie);
        TextView textViewNombre = (TextView) rowView.findViewById(R.id.textViewNombre);
        TextView textViewDireccion = (TextView) rowView.findViewById(R.id.textViewDireccion);


		textViewSerie.setVisibility(View.VISIBLE);
		textViewIncidencia.setText("Incidencia: " + revision.get_numAviso());
		// The date line is followed by the incident hour on a third line.
		textViewClienteFecha.setText("Cliente: " + revision.get_codigoCliente()  + "\nFecha: " + GrupoLasser.canviarFormatData(revision._fechaAviso) + "\nHora: " + revision._horaAviso);
        if(revision._RP.equalsIgnoreCase(""))
        	textViewSerie.setText("Serie: " + revision.get_seriel());
        else
        	textViewSerie.setText("Serie: " + revision.get_seriel() + "   RP: " + revision._RP);
        textViewNombre.setText("Nombre: " + revision.get_cliente());
        textViewNombre.setVisibility(View.VISIBLE);
        textViewDireccion.setText("Dirección: (" + revision.get_cPostal() + ") " + revision.get_domicilio());
        textViewDireccion.setVisibility(View.VISIBLE);

        final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkBox);

        final TextView textViewInci = (TextView) rowView.findViewById(R.id.textViewIncidencia);
        // The number is read back from the text just set: splitting "Incidencia: 123" on ": "
        // gives "123" at index 1. A value that is not a plain integer makes parseInt throw
        // NumberFormatException.
        final int numIncidencia = Integer.parseInt(textViewInci.getText().toString().split(": ")[1]);

        // The ticked state is restored before the listener is attached, so restoring it does not
        // run the add logic.
        if(ListaIncidenciasFirmas._arrayExtras.contains(numIncidencia))
            checkbox.setChecked(true);

        // For the main incident the checkbox is hidden and a bold label is appended; the cast
        // requires the layout's root to be a ViewGroup.
        if(numIncidencia == ListaIncidenciasFirmas.incidenciaPrincipal)
        {
            checkbox.setVisibility(View.GONE);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);

            TextView inciTitol = new TextView(ListaIncidenciasFirmas.context);
            inciTitol.setLayoutParams(params);
            inciTitol.setText("Incidencia actual");
            inciTitol.setTypeface(null, Typeface.BOLD);
            inciTitol.setTextSize(18);

            ((ViewGroup)rowView).addView(inciTitol);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The contains checks keep each number at most once in the collection.
                if(!isChecked)
                {
                    // Boxing the number selects remove(Object), so the value is removed rather
                    // than the element at that index.
                    if(ListaIncidenciasFirmas._arrayExtras.contains(numIncidencia))
                        ListaIncidenciasFirmas._arrayExtras.remove(new Integer(numIncidencia));
                }
                else
                {
                    if(!ListaIncidenciasFirmas._arrayExtras.contains(numIncidencia))
                        ListaIncidenciasFirmas._arrayExtras.add(numIncidencia);
                }
            }
        });
        return rowView;
    }

    @Override
    public int getCount()
    {
    	return this._LLista.size();
    }
}
