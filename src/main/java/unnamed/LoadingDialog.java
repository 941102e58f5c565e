/*
 * Modal loading dialog in the loading_dialog style whose layout and message TextView are set up in
 * onCreate.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

public final class LoadingDialog extends Dialog
{
    /**
     * Null until onCreate has run, which happens when the dialog is first created or shown.
     */
    public TextView messageView;

    public LoadingDialog( final Activity activity )
    {
        this( activity, (byte)0 );
    }

    private LoadingDialog( final Activity activity, final byte b )
    {
        super( activity, R.style.loading_dialog );
    }

    @Override
    protected final void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog );
        messageView = (TextView)findViewById( R.id.id_tv_loadingmsg );
        // The back key cannot cancel it, so code must call dismiss.
        setCancelable( false );
    }
}
