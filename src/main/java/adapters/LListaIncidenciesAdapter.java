/*
 * Draws the incident list, one row per Revision, in one of two modes chosen at construction. In
 * open mode, a coloured stripe, a priority icon and an internal-notes icon flag each row. In
 * closed mode, those markers and the clarification area are hidden. Every row also shows
 * appointment data, series, customer, address, business name, an optional colour mark and, when a
 * position is known, the distance. That distance test reads static location fields of
 * TimeTickReceiver, so each row reflects what they hold when it is drawn.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.receiver.TimeTickReceiver;

import java.util.ArrayList;

public class LListaIncidenciesAdapter extends ArrayAdapter<String>
{
	private Context _Context;
    private ArrayList<Revision> _LLista;
    /**
     * True selects closed mode; the two-argument constructor leaves it false.
     */
    private boolean _cerrados;

	public LListaIncidenciesAdapter(Context context, ArrayList<Revision> LLista)
	{
		super(context, R.layout.llista_avisos);
		_Context = context;
		_LLista = LLista;
		_cerrados = false;
	}

	public LListaIncidenciesAdapter(Context context, ArrayList<Revision> LLista, boolean cerrados)
	{
		super(context, R.layout.llista_avisos);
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
    	View rowView = inflater.inflate(R.layout.llista_avisos, parent, false);

	    // Obtenim els controls de la llista.
        TextView textViewIncidencia = (TextView) rowView.findViewById(R.id.textViewIncidencia);
        TextView textViewClienteFecha = (TextView) rowView.findViewById(R.id.textViewClienteFecha);
        TextView textViewSerie = (TextView) rowView.findViewById(R.id.textViewSerie);
        TextView textViewNombre = (TextView) rowView.findViewById(R.id.textViewNombre);
        TextView textViewDireccion = (TextView) rowView.findViewById(R.id.textViewDireccion);
        TextView textViewObs = (TextView) rowView.findViewById(R.id.textViewObs);
        TextView textViewCoord = (TextView) rowView.findViewById(R.id.textViewCoord);

        TextView textViewRazonSocial = (TextView) rowView.findViewById(R.id.txtRazonSocial);

        LinearLayout layoutAvisosAclariments = (LinearLayout) rowView.findViewById(R.id.layoutAvisosAclariments);

        ImageView imageViewPrioridad = (ImageView) rowView.findViewById(R.id.imageViewPrioridad);
        ImageView imageViewNotasInternas = (ImageView)  rowView.findViewById(R.id.imageViewNotasInternas);
        TextView textViewColor  = (TextView) rowView.findViewById(R.id.textViewColor);
        TextView marcaVisual = (TextView) rowView.findViewById(R.id.marcaVisual);

        TextView txtLocalidad = (TextView) rowView.findViewById(R.id.txtLocalidad);
        if(!_cerrados)
        {
			textViewColor.setVisibility(View.VISIBLE);
			// The stripe colour comes from the first rule that matches, all case-insensitive.
			// Priority "1" gives red plus the priority icon. Otherwise, RP "RP" gives yellow, then
			// payment GARANTIA gives green, CONSERV. light grey, CLIENTE cyan and GARANTIA_MAT
			// red. With no match, the stripe keeps the layout's background.
			if(revision.get_prioridad().equalsIgnoreCase("1"))
			{
				textViewColor.setBackgroundColor(Color.RED);
				imageViewPrioridad.setVisibility(View.VISIBLE);
			}
			else
			{
				imageViewPrioridad.setVisibility(View.INVISIBLE);
				if(revision._RP.equalsIgnoreCase("RP"))
				{
					textViewColor.setBackgroundColor(Color.YELLOW);
				}
				else if(revision.get_pago().equalsIgnoreCase("GARANTIA"))
				{
					textViewColor.setBackgroundColor(Color.GREEN);
				}
				else if(revision.get_pago().equalsIgnoreCase("CONSERV."))
				{
					textViewColor.setBackgroundColor(Color.LTGRAY);
				}
				else if(revision.get_pago().equalsIgnoreCase("CLIENTE"))
				{
					textViewColor.setBackgroundColor(Color.CYAN);
				}
                else if(revision.get_pago().equalsIgnoreCase("GARANTIA_MAT"))
                {
                    textViewColor.setBackgroundColor(Color.RED);
                }
			}

            // Needs at least two characters, so a one-character notes value counts as empty.
            if(revision.get_notasInternas().length()>1)
                imageViewNotasInternas.setVisibility(View.VISIBLE);
            else
                imageViewNotasInternas.setVisibility(View.INVISIBLE);
        }
        else
        {
        	layoutAvisosAclariments.setVisibility(View.GONE);
        	imageViewPrioridad.setVisibility(View.GONE);
            imageViewNotasInternas.setVisibility(View.GONE);
            textViewColor.setVisibility(View.GONE);
            marcaVisual.setVisibility(View.GONE);
        }


        // The appointment text goes into the stripe view itself, so in closed mode, where that
        // view is gone, it is not seen. Here an hour of "0:00" means no hour.
        if(revision._hora_cita != null && revision._hora_cita.length() > 0 && !revision._hora_cita.equalsIgnoreCase("0:00"))
        {
        	textViewColor.setText("Hora cita: " +revision._hora_cita + "\t");
        }
        if(revision._fecha_cita != null && revision._fecha_cita.length() > 0)
        {
        	// The date goes before any hour text already there, e.g. "Fecha cita: X<tab><tab>Hora
        	// cita: 9:30<tab>".
        	textViewColor.setText("Fecha cita: " + revision._fecha_cita + "\t\t" + textViewColor.getText().toString());
        }


		textViewSerie.setVisibility(View.VISIBLE);
		textViewIncidencia.setText("Incidencia: " + revision.get_numAviso());
		textViewClienteFecha.setText("Cliente: " + revision.get_codigoCliente()  + "\nFecha: " + GrupoLasser.canviarFormatData(revision._fechaAviso));
        if(revision._RP.equalsIgnoreCase(""))
        	textViewSerie.setText("Serie: " + revision.get_seriel());
        else
        	textViewSerie.setText("Serie: " + revision.get_seriel() + "   RP: " + revision._RP);
        textViewNombre.setText("Nombre: " + revision.get_cliente());
        textViewNombre.setVisibility(View.VISIBLE);
        textViewDireccion.setText("Dirección: (" + revision.get_cPostal() + ") " + revision.get_domicilio());
        textViewDireccion.setVisibility(View.VISIBLE);
        textViewObs.setText(revision.get_textanom());
        textViewObs.setVisibility(View.VISIBLE);


        // The label is the razon_social string resource, a space, then the revision's business
        // name.
        textViewRazonSocial.setText(new StringBuilder()
                .append(_Context.getString(R.string.razon_social))
                .append(" ")
                .append(revision.getRazonSocial()));


        // region Marca Visual
        try {
            // A value that is blank after trimming hides the mark. Otherwise the string is parsed
            // as a colour such as "#FF0000" and used as the mark's text colour. Any exception, for
            // instance from a value Color.parseColor rejects, is caught, and the row keeps the
            // visibility set before the failure.
            if(revision.getDiv_color().trim().isEmpty())
                marcaVisual.setVisibility(View.GONE);
            else{
                marcaVisual.setVisibility(View.VISIBLE);
                marcaVisual.setTextColor(Color.parseColor(revision.getDiv_color()));
            }
        } catch (Exception e) { }


        //endregion

        textViewCoord.setVisibility(View.GONE);
        // Shown only for a positive distance and a non-zero static latitude. "%.2f" uses the
        // default locale, so 3.456 prints as "3.46" or "3,46", followed by " km (" and the hour of
        // the last location.
        if(revision.get_distancia()>0 && TimeTickReceiver.latitud != 0)
        {
        	textViewCoord.setText("Distancia: " + String.format("%.2f", revision.get_distancia()) + " km (" + TimeTickReceiver.horaUltimaUbicacio + ")");
        	textViewCoord.setVisibility(View.VISIBLE);
        }

        txtLocalidad.setText("Localidad " + revision.get_poblacion());
        return rowView;
    }

    @Override
    public int getCount()
    {
    	// The row count comes from the Revision list, as the base adapter holds no items.
    	return this._LLista.size();
    }
}
