/*
 * Shows a two-line menu in which each row pairs a title with a description from two parallel lists
 * at the same position. The row count follows the title list, so the description list must be at
 * least as long, or getView throws IndexOutOfBoundsException.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veltatec.lasser.sat.R;

import java.util.ArrayList;

public class LListaMenuAdapter extends ArrayAdapter<String>
{
	
	private Context _Context;
    private ArrayList<String> _LLista;
    private ArrayList<String> _LListaDescripcions;
    /**
     * Set to true by the three-argument constructor.
     */
    private boolean esVertical;

	public LListaMenuAdapter(Context context, ArrayList<String> LLista, ArrayList<String> LListaDescripcions)
	{
		super(context, R.layout.llista_main_menu);
		_Context = context;
		_LLista = LLista;
		_LListaDescripcions = LListaDescripcions;
		esVertical = true;
	}
	
	public LListaMenuAdapter(Context context, ArrayList<String> LLista, ArrayList<String> LListaDescripcions, boolean esVertical)
	{
		super(context, R.layout.llista_main_menu);
		_Context = context;
		_LLista = LLista;
		_LListaDescripcions = LListaDescripcions;
		this.esVertical = esVertical;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater inflater = (LayoutInflater) _Context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = null;
		// Both orientations inflate llista_main_menu, so the flag makes no visible difference to
		// the row.
		if(esVertical)
		{
		    rowView = inflater.inflate(R.layout.llista_main_menu, parent, false);
		}
		else
		{
			rowView = inflater.inflate(R.layout.llista_main_menu, parent, false);
		}

	    // Obtenim els controls de la llista.
        TextView textViewLinia1 = (TextView) rowView.findViewById(R.id.textViewLinia1);
        TextView textViewLinia2 = (TextView) rowView.findViewById(R.id.textViewLinia2);

        textViewLinia1.setText(_LLista.get(position));
        // Uses the same position as the title, which keeps the two lists aligned index for index.
        textViewLinia2.setText(_LListaDescripcions.get(position));
        
        return rowView;
    }

    @Override
    public int getCount()
    {
    	return this._LLista.size();
    }
}
