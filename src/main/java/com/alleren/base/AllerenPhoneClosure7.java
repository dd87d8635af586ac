/*
 * A string map preset with callType set to DIAGNOSTICS that also holds the AllerenPhone passed in.
 */
package com.alleren.base;

import java.util.HashMap;

class AllerenPhoneClosure7 extends HashMap<String, String> {

    final AllerenPhone allerenPhone;

    AllerenPhoneClosure7(AllerenPhone hushedphone) {
        super();
        allerenPhone = hushedphone;
        put("callType", "DIAGNOSTICS");
    }
}
