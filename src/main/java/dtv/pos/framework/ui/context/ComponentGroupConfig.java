package dtv.pos.framework.ui.context;

import dtv.util.config.StringConfig;

/**
 * A reference to a component group, from a config element's text.
 */
public class ComponentGroupConfig extends StringConfig {
    private static final long serialVersionUID = 1L;

    public String getReference() {
        return getString();
    }
}
