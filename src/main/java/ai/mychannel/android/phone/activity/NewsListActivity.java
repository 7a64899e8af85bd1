/*
 * Activity that only runs the base creation step. It sets no layout, and this class never assigns
 * the fragment field.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NewsListActivity extends AppCompatActivity {

    IndexFragment mNewsIndexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
