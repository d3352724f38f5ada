/*
 * Binds a list of strings to a RecyclerView, one TextView row per entry in list order. Rows are
 * inflated from the sitem layout, whose root must be a TextView because onCreateViewHolder casts
 * it. The holder keeps that view, and binding sets its text from the list at the row's position.
 * The list is kept as passed, so the count and the rows follow whatever the caller's list holds
 * when the rows are bound.
 */
package com.iw.bussinesstools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists generated slogans or names, one row each.
 */
public class Adapterdata extends RecyclerView.Adapter<Adapterdata.ViewHolder> {
    private final Context context;
    private final ArrayList<String> list;

    public Adapterdata(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
        // parent, while the parent still supplies the layout parameters.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.sitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
