package dtv.pos.framework.ui.config;

import dtv.util.config.StringConfig;

/**
 * The name of a color group, from a config element's text.
 */
public class ColorGroupConfig extends StringConfig {
    private static final long serialVersionUID = 1L;
}
