/*
 * Binds a list of Officer records into expandable RecyclerView rows. Each row shows post, name,
 * office type, contact fields, address and a photo, and a tap toggles a details section with an
 * animation. Expanded rows are remembered in a set keyed by a string built from each officer's
 * name, post and mobile number, so the state survives view recycling and list replacement.
 * onBindViewHolder fills the row, restores its expanded state from that set, then installs the tap
 * handler that updates both the set and the views. updateOfficers swaps the backing list and
 * redraws everything.
 */
package com.bravevex.knowyourpolice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravevex.knowyourpolice.R;
import com.bravevex.knowyourpolice.models.Officer;
import com.bravevex.knowyourpolice.utility_files.ModernImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class OfficersAdapter extends RecyclerView.Adapter<OfficersAdapter.OfficerViewHolder> {
    private Context context;
    private List<Officer> officers;
    final int loader = R.drawable.loader;
    /**
     * Holds keys from generateUniqueId for rows that are currently expanded. It is never cleared,
     * so after updateOfficers an officer with the same name, post and mobile reappears expanded.
     */
    private Set<String> expandedItemIds = new HashSet<>();

    public OfficersAdapter(Context context, List<Officer> officers) {
        this.context = context;
        this.officers = officers;
    }

    @NonNull
    @Override
    public OfficerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_officer, parent, false);
        return new OfficerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfficerViewHolder holder, int position) {
        Officer officer = officers.get(position);

        // Post, name and ppips are trimmed, so a null in any of them throws NullPointerException
        // here. The remaining fields are passed through unchanged.
        holder.txtPost.setText(officer.getPost().trim());
        holder.txtName.setText(officer.getName().trim() + " " + officer.getPpips().trim());
        holder.txtOfficeType.setText(officer.getOfffictyp());
        holder.txtMobile.setText(officer.getMobileno());
        holder.txtOfficePhone.setText(officer.getPhoneno());
        holder.txtEmail.setText(officer.getEmail());
        holder.txtOfficeAddress.setText(officer.getOfficeaddress());

        // Resetting to the placeholder first keeps a recycled row from showing the previous
        // officer's photo while the new image loads.
        holder.imgOfficer.setImageResource(R.drawable.ic_person_placeholder);

        // Only a non-empty image name is appended to the image URL; otherwise the placeholder
        // stays.
        if (officer.getOfficerImg() != null && !officer.getOfficerImg().isEmpty()) {
            ModernImageLoader.loadImage(
                    "https://images.example/officerimage/" + officer.getOfficerImg(),
                    holder.imgOfficer
            );
        } else {
            holder.imgOfficer.setImageResource(R.drawable.ic_person_placeholder);
        }

        String uniqueId = generateUniqueId(officer);
        // Must run on every bind because a recycled holder carries whatever visibility its last
        // officer left.
        setExpandCollapseState(holder, uniqueId);


        holder.itemView.setOnClickListener(v -> {
            // The branch is chosen from the view's current visibility rather than from the set.
            // During a collapse animation the details stay VISIBLE until the animation ends, so a
            // second tap in that window collapses again.
            if (holder.layoutDetails.getVisibility() == View.VISIBLE) {
                expandedItemIds.remove(uniqueId);
                collapseView(holder.layoutDetails);
                holder.divider.setVisibility(View.GONE);
                holder.imgExpandArrow.setImageResource(R.drawable.ic_expand_more);
            } else {
                expandedItemIds.add(uniqueId);
                expandView(holder.layoutDetails);
                holder.divider.setVisibility(View.VISIBLE);
                holder.imgExpandArrow.setImageResource(R.drawable.ic_expand_less);
            }
        });
    }
    /**
     * Two officers with identical name, post and mobile share one key and therefore one expanded
     * state. A null field contributes the text null to the key.
     */
    private String generateUniqueId(Officer officer) {
            return officer.getName() + "_" + officer.getPost() + "_" + officer.getMobileno();
    }

    private void setExpandCollapseState(OfficerViewHolder holder, String uniqueId) {
        if (expandedItemIds.contains(uniqueId)) {
            holder.layoutDetails.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.imgExpandArrow.setImageResource(R.drawable.ic_expand_less);
        } else {
            holder.layoutDetails.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.imgExpandArrow.setImageResource(R.drawable.ic_expand_more);
        }
    }

    @Override
    public int getItemCount() {
        return officers.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding does not repeat findViewById.
     */
    static class OfficerViewHolder extends RecyclerView.ViewHolder {
        ImageView imgOfficer;
        View divider;
        ImageView imgExpandArrow;
        LinearLayout layoutDetails;
        TextView txtPost, txtName, txtOfficeType, txtMobile, txtOfficePhone, txtEmail, txtOfficeAddress;

        public OfficerViewHolder(@NonNull View itemView) {
            super(itemView);
            imgOfficer = itemView.findViewById(R.id.imgOfficer);
            txtPost = itemView.findViewById(R.id.txtPost);
            txtName = itemView.findViewById(R.id.txtName);
            txtOfficeType = itemView.findViewById(R.id.txtOfficeType);
            txtMobile = itemView.findViewById(R.id.txtMobile);
            txtOfficePhone = itemView.findViewById(R.id.txtOfficePhone);
            txtEmail = itemView.findViewById(R.id.txtEmail);
            txtOfficeAddress = itemView.findViewById(R.id.txtOfficeAddress);
            imgExpandArrow = itemView.findViewById(R.id.imgExpandArrow);
            layoutDetails = itemView.findViewById(R.id.layoutDetails);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Visibility is set before the animation starts so the expanding content is drawn while it
     * animates.
     */
    private void expandView(View view) {
        view.setVisibility(View.VISIBLE);

        Animation expandAnimation = AnimationUtils.loadAnimation(context, R.anim.expand_animation);
        view.startAnimation(expandAnimation);
    }

    /**
     * The view stays VISIBLE while the collapse animation plays and is set to GONE only in
     * onAnimationEnd. Setting it earlier would hide it before the animation could be seen.
     */
    private void collapseView(View view) {

        Animation collapseAnimation = AnimationUtils.loadAnimation(context, R.anim.collapse_animation);
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(collapseAnimation);
    }
    /**
     * Parses a yyyy-MM-dd string and re-renders it as day, abbreviated month and year in the
     * device's default locale.
     */
    private String formatDate(String date) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            return outputFormat.format(inputFormat.parse(date));
        } catch (ParseException e) {
            return date; // Return original if parsing fails
        }
    }
    /**
     * The new list replaces the reference without copying. notifyDataSetChanged rebinds every row,
     * which restores each row's expanded state from expandedItemIds.
     */
    public void updateOfficers(List<Officer> officers) {
        this.officers = officers;
        notifyDataSetChanged();

    }

}
