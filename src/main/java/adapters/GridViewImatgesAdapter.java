/*
 * Shows a grid of pictures, one cell per string in the list passed in. getView wraps the string at
 * each position in a new Foto and draws its bitmap into the cell's ImageView. getCount follows the
 * same list, since the base adapter was given no items of its own.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.veltatec.lasser.sat.Foto;
import com.veltatec.lasser.sat.R;

import java.util.ArrayList;

public class GridViewImatgesAdapter extends ArrayAdapter<String>{

	private Context _Context;
    private ArrayList<String> _LLista;

    public GridViewImatgesAdapter(Context context, ArrayList<String> LLista)
	{
		// This layout is only used by the base class's own getView, which is overridden; cells use
		// item_grid_image instead.
		super(context, R.layout.llista_main_menu_horitzontal);
    	_Context = context;
		_LLista = LLista;
	}
    

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater inflater = (LayoutInflater) _Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
       
            View rowView = inflater.inflate(R.layout.item_grid_image, parent, false);
            
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageGridView);
            
            // A new Foto is built for every cell drawn, including when a cell scrolls back into
            // view.
            Foto foto = new Foto(_LLista.get(position));
            
	        imageView.setImageDrawable(new BitmapDrawable(null,  foto.getBitmap()));
	        
            return rowView;
    }

    @Override
    public int getCount()
    {
    	// Both branches yield the list size.
    	return this._LLista.size() > 0 ? this._LLista.size() : 0;
    }
}
