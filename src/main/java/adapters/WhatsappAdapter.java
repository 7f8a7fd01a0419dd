/*
 * Draws a chat thread as message bubbles, one row per MissatgeChat, each with the message text and
 * its hour. Messages whose sender is CENTRAL are aligned left and all others right, so the two
 * sides of the conversation can be told apart.
 */
package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatec.lasser.sat.MissatgeChat;
import com.veltatec.lasser.sat.R;

import java.util.ArrayList;

public class WhatsappAdapter extends ArrayAdapter<String>
{
	Context context;
	ArrayList<MissatgeChat> converses;

	public WhatsappAdapter(Context context, ArrayList<MissatgeChat> converses)
	{
		// The layout passed here is only used by the overridden base getView; rows inflate
		// whatsapp_line.
		super(context, R.layout.converses_row_image);
		this.converses = converses;
		this.context = context;
	}

	  @Override
      public View getView(int position, View convertView, ViewGroup parent)
	  {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			MissatgeChat missatge = this.converses.get(position);

	        View listItem = inflater.inflate(R.layout.whatsapp_line, parent, false);

	        TextView textViewContingutWhatsapp = (TextView) listItem.findViewById(R.id.textViewContingutWhatsapp);
	        TextView textViewHoraWhatsapp = (TextView) listItem.findViewById(R.id.textViewHoraWhatsapp);

	        RelativeLayout relativeWhatsapp = (RelativeLayout) listItem.findViewById(R.id.relativeWhatsapp);

	        // The match is case-insensitive, so "central" also goes left; usuariEsEmisor must be
	        // non-null.
	        if(missatge.usuariEsEmisor.equalsIgnoreCase("CENTRAL"))
	        {
	        	// The container and the hour text take the same gravity, so the hour lines up with
	        	// its bubble.
	        	relativeWhatsapp.setGravity(Gravity.LEFT);
	        	textViewHoraWhatsapp.setGravity(Gravity.LEFT);
	        }
	        else
	        {
	        	relativeWhatsapp.setGravity(Gravity.RIGHT);
	        	textViewHoraWhatsapp.setGravity(Gravity.RIGHT );
	        }

	        textViewContingutWhatsapp.setText(missatge.conversa);
	        textViewHoraWhatsapp.setText(missatge.getHora());

	        return listItem;
	    }

	    @Override
	    public int getCount()
	    {
	    	// The row count follows the message list, because the base adapter was given none.
	    	return this.converses.size();
	    }
}
