/*
 * A FetchResource holding a list of blocked numbers, where a null or empty list counts as no data.
 */
package com.alleren.base.repository;

import androidx.annotation.NonNull;

import java.util.List;

public class BlockedNumbersResource extends FetchResource<List<BlockedNumberVO>> {
    @Override
    public boolean hasData() {
        return (data != null && !data.isEmpty());
    }

    /**
     * Returns this so that creating the resource and setting its success state can be chained.
     */
    public BlockedNumbersResource success(@NonNull List<BlockedNumberVO> data) {
        setToSuccess(data);

        return this;
    }
}
