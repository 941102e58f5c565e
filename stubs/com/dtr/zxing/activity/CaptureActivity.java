// Stand-in for the com.dtr.zxing QR-code capture activity, not served by Maven Central. It opens
// no camera: the code is typed into a text field, and "Done" returns it the way the scanner does,
// as RESULT_OK with the text under the "result" extra. Back cancels.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        codeInput.setHint("QR code");
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result", codeInput.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(codeInput);
        root.addView(done);
        setContentView(root);
    }

}
