/*
 * Feeds a list of RowItem entries to an Android list, one row per entry, through the BaseAdapter
 * contract. For each row, getView reuses or inflates a view and fills three text views from the
 * entry. It then either loads the entry's image from a fixed base URL plus the entry's url value,
 * or shows a placeholder when that value is empty. Tapping the row image opens a dialog showing
 * the drawable the image view holds at that moment, with a close button that dismisses it.
 */
package com.bravevex.knowyourpolice;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
	
    Context context;
    List<RowItem> rowItems;

    CustomAdapter(Context context, List<RowItem> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }
 
    @Override
    public int getCount() {
        // The list held by reference is read on every call, so entries added to or removed from it
        // after construction show up on the next layout pass.
        return rowItems.size();
    }
 
    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // indexOf compares with equals, so if two entries compare equal, both get the index of the
        // first one rather than their own position.
        return rowItems.indexOf(getItem(position));
    }

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are inflated only when no recycled view is supplied; a recycled view gives back
        // its holder, and either way the row is filled for this position.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.dat = (TextView) convertView.findViewById(R.id.dat);
			holder.descp = (TextView) convertView.findViewById(R.id.descp);
			holder.list_image = (ImageView) convertView.findViewById(R.id.list_image);
			convertView.setTag(holder);
        } else {
			holder = (ViewHolder) convertView.getTag();
		}
		RowItem row_pos = rowItems.get(position);
		// Only an exact empty string selects the placeholder. A null url is not equal to "", so it
		// takes the loading branch.
		if (!"".equals(row_pos.geturl())) {
			String imageurl = "https://images.example:4458/knowpolice/ldhtraffic/notification/" + row_pos.geturl();
			ImageLoader imgloader = new ImageLoader(context);
			imgloader.DisplayImage(imageurl,R.drawable.loader,holder.list_image);
		} else {holder.list_image.setImageResource(R.drawable.no_images);}
        holder.title.setText(row_pos.gettitle());
        holder.dat.setText(row_pos.getdat());
        holder.descp.setText(row_pos.getmessage());
		// This listener captures the position and holder of this call; it is set again each time
		// the view is reused for another row.
		holder.list_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.popup2);
                dialog.setTitle("View Image");

                ImageView image = (ImageView) dialog.findViewById(R.id.imageView2);
                ImageView imageclose = (ImageView) dialog.findViewById(R.id.imageView1);
                // This copies whatever drawable the row image shows at click time: the loader
                // placeholder if loading has not finished, the no_images placeholder, or the
                // loaded picture.
                image.setImageDrawable(holder.list_image.getDrawable());

                dialog.show();
                imageclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
            }

        });		
        // The returned view carries its holder as a tag, so a later call that gets it back as
        // convertView skips the inflation and findViewById lookups.
        return convertView;
    }
	private class ViewHolder {
		TextView title;
		TextView dat;
		TextView descp;
		ImageView list_image; }
}
