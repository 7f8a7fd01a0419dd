/*
 * Feeds a single list that mixes two kinds of entries: Revision records drawn as incident rows,
 * and all other entries drawn as task rows. getView checks the runtime type at each position and
 * hands the inflater to getViewAvisos or getViewTareas. Each of those inflates its own layout and
 * fills it from the entry. getCount uses the mixed list held here, because the base adapter was
 * given no items.
 */
package adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.Tarea;

import java.util.ArrayList;

public class LListaAvisosTareasAdapter extends ArrayAdapter<String>
{
	private Context _Context;
    /**
     * Mixed entries; anything that is not a Revision must be a Tarea, since getViewTareas casts
     * it.
     */
    private ArrayList<Object> tots;

	public LListaAvisosTareasAdapter(Context context, ArrayList<Object> tots)
	{
		super(context, R.layout.llista_avisos);
		_Context = context;
		this.tots = new ArrayList<Object>();
		// The caller's list itself is kept, so later changes to that list are what getView and
		// getCount see.
		this.tots = tots;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	    LayoutInflater inflater = (LayoutInflater) _Context
	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The instanceof test is the only dispatch rule; an entry of any third type reaches the
		// Tarea cast and throws ClassCastException.
		if(this.tots.get(position) instanceof Revision)
		{
			return getViewAvisos(position, parent, inflater);
		}
		else
		{
			return getViewTareas(position, parent, inflater);
		}
	}

	private View getViewTareas(int position, ViewGroup parent, LayoutInflater inflater)
	{
		View rowView = inflater.inflate(R.layout.llista_main_menu,
				parent, false);

		Tarea tarea = (Tarea) this.tots.get(position);

		// Obtenim els textos del nostre view
		TextView textViewLinia1 = (TextView) rowView.findViewById(R.id.textViewLinia1);
		TextView textViewLinia2 = (TextView) rowView.findViewById(R.id.textViewLinia2);

		// Example: técnico 7 and descripción "Revisar" give "Técnico: 7<tab><tab>Descripción:
		// Revisar".
		textViewLinia1.setText("Técnico: " + tarea.tecCodigo + "\t\tDescripción: " + tarea.descri);
		// The second line reads date, two tabs, then start and end hours, e.g. "F<tab><tab>9:00 -
		// 10:30".
		textViewLinia2.setText(tarea.fecha + "\t\t" + tarea.horaIni + " - " + tarea.HoraFin);

		return rowView;
	}


   	public View getViewAvisos(int position, ViewGroup parent, LayoutInflater inflater)
   	{
	    Revision revision = (Revision) this.tots.get(position);

        // Agafem el nostre view row
    	View rowView = inflater.inflate(R.layout.llista_avisos, parent, false);

	    // Obtenim els controls de la llista.
        TextView textViewIncidencia = (TextView) rowView.findViewById(R.id.textViewIncidencia);
        TextView textViewClienteFecha = (TextView) rowView.findViewById(R.id.textViewClienteFecha);
        TextView textViewSerie = (TextView) rowView.findViewById(R.id.textViewSerie);
        TextView textViewNombre = (TextView) rowView.findViewById(R.id.textViewNombre);
        TextView textViewFechaCita = (TextView) rowView.findViewById(R.id.textViewFechaCita);
        TextView textViewDireccion = (TextView) rowView.findViewById(R.id.textViewDireccion);
        TextView textViewObs = (TextView) rowView.findViewById(R.id.textViewObs);
      	TextView txtLocalidad = (TextView) rowView.findViewById(R.id.txtLocalidad);

        ImageView imageViewPrioridad = (ImageView) rowView.findViewById(R.id.imageViewPrioridad);
        ImageView imageViewNotasInternas = (ImageView)  rowView.findViewById(R.id.imageViewNotasInternas);
        TextView textViewColor  = (TextView) rowView.findViewById(R.id.textViewColor);

        // The priority icon, notes icon and colour stripe are hidden here and nothing below shows
        // them again.
        imageViewPrioridad.setVisibility(View.GONE);
        imageViewNotasInternas.setVisibility(View.GONE);
        textViewColor.setVisibility(View.GONE);


        // A blank hour or the value "0:0" counts as no appointment hour, and the appointment view
        // is left as the layout declares it.
        if(revision._hora_cita != null && revision._hora_cita.length() > 0 && !revision._hora_cita.equalsIgnoreCase("0:0"))
        {
        	textViewFechaCita.setVisibility(View.VISIBLE);
        	textViewFechaCita.setText("Hora cita: " +revision._hora_cita);
        }
        // Runs after the hour step and puts the date before whatever that step wrote, so hora 9:30
        // with fecha X yields "Fecha cita: X<tab><tab>Hora cita: 9:30".
        if(revision._fecha_cita != null && revision._fecha_cita.length() > 0)
        {
        	textViewFechaCita.setVisibility(View.VISIBLE);
        	textViewFechaCita.setText("Fecha cita: " + revision._fecha_cita + "\t\t" + textViewFechaCita.getText().toString());
        }


		textViewSerie.setVisibility(View.VISIBLE);
		textViewIncidencia.setText("Incidencia " + revision.get_numAviso());
		textViewClienteFecha.setText("Cliente " + revision.get_codigoCliente()  + "\nFecha: " + GrupoLasser.canviarFormatData(revision._fechaAviso));
        // _RP must be non-null; an empty value drops the RP suffix from the series line.
        if(revision._RP.equalsIgnoreCase(""))
        	textViewSerie.setText("Serie: " + revision.get_seriel());
        else
        	textViewSerie.setText("Serie: " + revision.get_seriel() + "   RP: " + revision._RP);
        textViewNombre.setText("Nombre: " + revision.get_cliente());
        textViewNombre.setVisibility(View.VISIBLE);
        Log.e("TAG_DEV", revision.get_comentario());
        // The comment is written first with a blank line after it, and the next step appends the
        // address to that text, so both share one view in this order.
        textViewDireccion.setText("Comentario: " + revision.get_comentario() + "\n\n");

        // Example: postal code C and street D add "Dirección: (C) D" after the comment block.
        textViewDireccion.setText(textViewDireccion.getText().toString() + "Dirección: (" + revision.get_cPostal() + ") " + revision.get_domicilio());
        textViewDireccion.setVisibility(View.VISIBLE);
        textViewObs.setText(revision.get_textanom());
        textViewObs.setVisibility(View.VISIBLE);
        txtLocalidad.setText("Localidad " +  revision.get_poblacion());

        return rowView;
   	}

    @Override
    public int getCount()
    {
    	return this.tots.size();
    }


}
