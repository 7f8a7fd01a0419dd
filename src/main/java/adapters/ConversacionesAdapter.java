/*
 * Builds one row per chat conversation, showing a thumbnail, the conversation text, its hour and a
 * title. The MissatgeChat list passed to the constructor is the data source: getCount reports its
 * size, and getView reads the entry at the requested position. The base ArrayAdapter's own item
 * list is left empty by the two-argument super call and is not read here.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatec.lasser.sat.MissatgeChat;
import com.veltatec.lasser.sat.R;

import java.util.ArrayList;

public class ConversacionesAdapter extends ArrayAdapter<String>
{
	Context context;
	ArrayList<MissatgeChat> converses;

	public ConversacionesAdapter(Context context, ArrayList<MissatgeChat> converses)
	{
		super(context, R.layout.converses_row_image);
		this.converses = converses;
		this.context = context;
	}

	  @Override
      public View getView(int position, View convertView, ViewGroup parent)
	  {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
			// Each call inflates a new row; convertView is not read.
			MissatgeChat missatge = this.converses.get(position);
	        
	        View listItem = inflater.inflate(R.layout.converses_row_image, parent, false);
	        
	        ImageView imageView = (ImageView)
	                listItem.findViewById(R.id.imageViewChatPetita);

	        context.fileList();
	        
	        // The picture is looked up by file name in the app's internal files directory. If that
	        // path cannot be decoded, createFromPath yields null and the image view is left empty.
	        Drawable d = android.graphics.drawable.Drawable.createFromPath(context.getFilesDir().getPath()+"/"+missatge.getFoto());
	        imageView.setImageDrawable(d);
	        TextView textViewLiniaChat = (TextView) listItem.findViewById(R.id.textViewLiniaChat);
	        TextView textViewDataChat = (TextView) listItem.findViewById(R.id.textViewDataChat);
	        TextView textViewLiniaTitol = (TextView) listItem.findViewById(R.id.textViewLiniaTitol);
	        
	        textViewLiniaChat.setText(missatge.getConversa());
	        textViewDataChat.setText(missatge.getHora());
	        textViewLiniaTitol.setText(missatge.getTitol());
	       
	        return listItem;
	    }
	    
	    
	    /**
	     * Overridden because the base adapter holds no items; without it the list would show no
	     * rows.
	     */
	    @Override
	    public int getCount()
	    {
	    	return this.converses.size();
	    }
}
