/*
 * Display transformation that applies single-line handling and then upper-cases the text using the
 * locale taken from the context's configuration.
 */
package unnamed;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * 在文本框中显示时，将字符转为大写
 */
public final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
    /**
     * Assigned only in the constructor, so a later locale change does not affect an existing
     * instance.
     */
    private Locale locale;

    public AllCapsTransformationMethod(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        source = super.getTransformation(source, view);
        // A null source passes through unchanged.
        if (source != null) {
            source = source.toString().toUpperCase(locale);
        }
        return source;
    }
}
