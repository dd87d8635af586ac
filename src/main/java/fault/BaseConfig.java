/*
 * Base for configs that start with every AbstractConfig constructor argument null or false.
 */
package fault;

import core.AbstractConfig;

public abstract class BaseConfig extends AbstractConfig {
    protected BaseConfig() {
        super(null, null, null, false, false, null);
    }
}
