package dtv.i18n;

import java.util.Locale;

import javax.inject.Singleton;

/**
 * The locale that text is shown in.
 */
@Singleton
public class LocaleManager {

    /** The locale of an output context: the default locale of this JVM. */
    public Locale getLocale(OutputContextType argContext) {
        return Locale.getDefault();
    }
}
