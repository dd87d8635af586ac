/*
 * Lets subclasses implement only onTextChanged by giving the other two android.text.TextWatcher
 * callbacks empty bodies.
 */
package com.alleren.base.listeners;

import android.text.Editable;

public abstract class TextWatcher 
	implements android.text.TextWatcher {
	
    @Override
    public abstract void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public void beforeTextChanged(CharSequence s, int start,int before, int count) {}


    @Override
    public void afterTextChanged(Editable s) {}
}
