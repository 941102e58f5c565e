/*
 * Toggles the camera torch from a button click: the flash button's selected state is flipped, then
 * the CameraController's camera is switched between torch and off. A mode is applied only when a
 * camera, its parameters and a list of supported flash modes all exist, and only if the camera
 * lists that mode as supported.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import com.dtr.zxing.activity.CaptureActivity;

import java.util.List;

public final class FlashToggleListener  implements View.OnClickListener
{

    private CaptureActivity activity;

    public FlashToggleListener( final CaptureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( final View v )
    {
        // The button flips before any camera check, so it changes even when the flash mode below
        // does not.
        CaptureActivity.getFlashButton( activity ).setSelected( !CaptureActivity.getFlashButton
                ( activity ).isSelected() );
        final CameraController cameraController = CaptureActivity.getCameraController( activity );
        if( cameraController.camera != null )
        {
            final Camera.Parameters parameters = cameraController.camera.getParameters();
            if( parameters != null )
            {
                final List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if( supportedFlashModes != null )
                {
                    final String flashMode = parameters.getFlashMode();
                    new StringBuilder( "Flash modes: " ).append( supportedFlashModes ).append
                            ( " flash mode:" ).append( flashMode );
                    // Any mode other than torch, such as auto or on, moves to torch; torch moves
                    // to off.
                    if( !"torch".equals( flashMode ) )
                    {
                        if( supportedFlashModes.contains( "torch" ) )
                        {
                            parameters.setFlashMode( "torch" );
                            // getParameters returns a copy, so the new mode takes effect only
                            // through setParameters.
                            cameraController.camera.setParameters( parameters );
                        }
                    } else if( !"off".equals( flashMode ) && supportedFlashModes.contains( "off" ) )
                    {
                        parameters.setFlashMode( "off" );
                        cameraController.camera.setParameters( parameters );
                    }
                }
            }
        }
    }
}
