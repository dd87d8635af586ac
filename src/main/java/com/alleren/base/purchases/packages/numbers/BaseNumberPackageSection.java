/*
 * Gives number package list sections a shared click handler, held through a weak reference so a
 * section does not keep that handler strongly reachable.
 */
package com.alleren.base.purchases.packages.numbers;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.lang.ref.WeakReference;

public abstract class BaseNumberPackageSection extends Section {
    protected WeakReference<NumberPackagesAdapter.NumberPackageClickHandler> clickHandler;

    public BaseNumberPackageSection(SectionParameters sectionParameters, NumberPackagesAdapter.NumberPackageClickHandler clickHandler) {
        super(sectionParameters);
        // get() on this reference returns null once the handler is collected.
        this.clickHandler = new WeakReference<>(clickHandler);
    }
}
