/*
 * Displays one row per UbicacioMaterial with its recipient user, mobile, phone, email, location,
 * distance or time, and hour. getView copies those seven fields unchanged into matching text
 * views, and getCount follows the same list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.UbicacioMaterial;

import java.util.ArrayList;

public class UbicacioMaterialAdapter extends ArrayAdapter<String>
{	
	private Context _Context;
    private ArrayList<UbicacioMaterial> _llista;

    public UbicacioMaterialAdapter(Context context, ArrayList<UbicacioMaterial> llista)
	{
		// This layout is only used by the base class's getView, which is overridden; rows use
		// llista_ubicacions_material.
		super(context, R.layout.llista_main_menu_horitzontal);
    	_Context = context;
		_llista = llista;
	}
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater inflater = (LayoutInflater) _Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	    // A new row is inflated on every call; convertView is not read.
	    View rowView = inflater.inflate(R.layout.llista_ubicacions_material, parent, false);
            
	    TextView textViewUsuariDesti = (TextView) rowView.findViewById(R.id.textViewUsuariDesti);
	    TextView textViewMobilDesti = (TextView) rowView.findViewById(R.id.textViewMobilDesti);
	    TextView textViewTelefonDesti = (TextView) rowView.findViewById(R.id.textViewTelefonDesti);
	    TextView textViewMailDesti = (TextView) rowView.findViewById(R.id.textViewMailDesti);
	    TextView textViewLocalitzacio = (TextView) rowView.findViewById(R.id.textViewLocalitzacio);
	    TextView textViewDistancia = (TextView) rowView.findViewById(R.id.textViewDistancia);
	    TextView textViewHoraUbicacio = (TextView) rowView.findViewById(R.id.textViewHoraUbicacio);
	    
	    UbicacioMaterial ubicacioMaterial = _llista.get(position);
	    
	    // Values are shown as given, without any formatting.
	    textViewUsuariDesti.setText(ubicacioMaterial.usuariDesti);
	    textViewMobilDesti.setText(ubicacioMaterial.mobilDesti);
	    textViewTelefonDesti.setText(ubicacioMaterial.telefonDesti);
	    textViewMailDesti.setText(ubicacioMaterial.mailDesti);
	    textViewLocalitzacio.setText(ubicacioMaterial.localitzacioDesti);
	    textViewDistancia.setText(ubicacioMaterial.distanciaTemps);
	    textViewHoraUbicacio.setText(ubicacioMaterial.horaUbicacio);
	    
	    return rowView;
    }

    @Override
    public int getCount()
    {
    	// The base adapter holds no items, so the row count must come from this list.
    	return this._llista.size();
    }
}
