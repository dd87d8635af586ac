/*
 * Serializable description of one setting: its label, its on/off state, and boxed resource ids
 * that may be null.
 */
package app.permission;

import java.io.Serializable;

public abstract class SettingsSnapshot implements Serializable {
    public abstract String getLabel();

    public abstract boolean isEnabled();

    public abstract Integer getDescriptionRes();

    public abstract Integer getIconRes();

    public abstract Integer getTitleRes();

}
