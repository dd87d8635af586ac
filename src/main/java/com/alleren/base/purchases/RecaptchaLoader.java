/*
 * Contract with one method that hands implementations a caller-supplied listener.
 */
package com.alleren.base.purchases;

import g.d.a.d.f.d_2;
import g.d.a.d.i.e_2;

public interface RecaptchaLoader {
    void loadRecaptcha(e_2<d_2.a> recaptchaListener);
}
