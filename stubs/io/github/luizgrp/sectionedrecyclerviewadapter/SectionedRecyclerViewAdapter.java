// A stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter), which is not served:
// a RecyclerView adapter over an ordered set of sections; each visible section shows its header row and item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Lays out the visible sections in the order they were added, and maps an adapter position to a
 * section by a running sum of getSectionItemsTotal. Each added section reserves VIEW_TYPE_QTY view
 * types, as in the library, but this stub uses only two of the six: the header at its base and a
 * loaded item at base + 2. The library also gives out footer, loading, failed and empty types. For
 * example, the second section added gets base 6, so its header has view type 6 and its items have
 * view type 8.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    /** The view-type base of each section: its header is base + 0 and its items base + 2. */
    private final Map<String, Integer> sectionViewTypes = new LinkedHashMap<>();
    private int viewTypeCount = 0;

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionViewTypes.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        sectionViewTypes.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypes.clear();
    }

    public Map<String, Section> getCopyOfSectionsMap() {
        return new LinkedHashMap<>(sections);
    }

    private List<String> visibleTags() {
        List<String> tags = new ArrayList<>();
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            if (entry.getValue().isVisible()) {
                tags.add(entry.getKey());
            }
        }
        return tags;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (String tag : visibleTags()) {
            count += sections.get(tag).getSectionItemsTotal();
        }
        return count;
    }

    /** The section shown at an adapter position. */
    public Section getSectionForPosition(int position) {
        return sections.get(tagForPosition(position));
    }

    /** The index among its section's items of the item at an adapter position (-1 for a header). */
    public int getPositionInSection(int position) {
        int start = 0;
        for (String tag : visibleTags()) {
            Section section = sections.get(tag);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                return position - start - (section.hasHeader() ? 1 : 0);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    private String tagForPosition(int position) {
        int start = 0;
        for (String tag : visibleTags()) {
            int total = sections.get(tag).getSectionItemsTotal();
            if (position < start + total) {
                return tag;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        String tag = tagForPosition(position);
        int base = sectionViewTypes.get(tag);
        return getPositionInSection(position) < 0 ? base + VIEW_TYPE_HEADER : base + VIEW_TYPE_ITEM_LOADED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypes.entrySet()) {
            int base = entry.getValue();
            if (viewType >= base && viewType < base + VIEW_TYPE_QTY) {
                Section section = sections.get(entry.getKey());
                boolean header = viewType - base == VIEW_TYPE_HEADER;
                int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Invalid viewType " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int positionInSection = getPositionInSection(position);
        if (positionInSection < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, positionInSection);
        }
    }
}
