/*
 * Cold-start interest picker. The intent supplies a ColdStart config and an app name, and up to
 * ten fixed buttons are labelled by index from the config's tag maps. Tapping a tag button toggles
 * its selected state. The OK button's selected state tracks whether any tag is chosen and serves
 * as its enabled flag. OK collects the "topic" of each selected tag, serializes the list with
 * GsonUtil and sends it through RestApiImpl before closing, while skip closes without sending.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.net.RestApiImpl;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TsdChoiceLikeActivity extends Activity implements View.OnClickListener{

    private Button btn_ok;
    /**
     * Ten tag buttons in fixed order. Index i pairs with tags.get(i) in setLabel and http.
     */
    private List<Button> buttons;
    private TextView tv_title;
    private TopTitleEntity.ColdStart mColdStart;
    private String mAppName;
    private TextView ttc_tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsd_activity_choice_like);
        // Order matters: the intent is read first, the list is created before initView fills it,
        // and init runs last because it writes to the views.
        initVariables();
        buttons = new ArrayList<>();
        initView();
        init();
    }

    private void initVariables() {
        Intent intent = getIntent();
        mColdStart = (TopTitleEntity.ColdStart) intent.getSerializableExtra("ACTION_COLDSTART");
        mAppName = intent.getStringExtra("ACTION_APP_NAME");
    }

    private void init() {
        ttc_tv_title.setText(mAppName);
        // The app name is shown even without a config. With no ColdStart, the tag buttons keep the
        // layout's default visibility and text.
        if(mColdStart == null) return;
        setTitle();
        setBtn();
        setLabel();
    }

    private void setLabel() {
        // Tag i labels button i. More than ten tags, or a tag that is not a LinkedHashMap, throws
        // and is caught here, so labels already set stay and the rest are skipped.
        try {
            ArrayList<Map> tags = mColdStart.tags;
            for(int i=0;i<tags.size();i++){
                LinkedHashMap tag = (LinkedHashMap) tags.get(i);
                String label = (String) tag.get("label");
                buttons.get(i).setVisibility(View.VISIBLE);
                buttons.get(i).setText(label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitle() {
        // A null text becomes an empty string, so the view shows blank.
        String custom = mColdStart.custom==null? "": mColdStart.custom;
        tv_title.setText(custom);
    }

    private void setBtn() {
        String confirm = mColdStart.confirm==null? "": mColdStart.confirm;
        btn_ok.setText(confirm);
    }

    private void initView() {

        Button btn_0 = (Button) findViewById(R.id.btn_0);
        Button btn_1 = (Button) findViewById(R.id.btn_1);
        Button btn_2 = (Button) findViewById(R.id.btn_2);
        Button btn_3 = (Button) findViewById(R.id.btn_3);
        Button btn_4 = (Button) findViewById(R.id.btn_4);
        Button btn_5 = (Button) findViewById(R.id.btn_5);
        Button btn_6 = (Button) findViewById(R.id.btn_6);
        Button btn_7 = (Button) findViewById(R.id.btn_7);
        Button btn_8 = (Button) findViewById(R.id.btn_8);
        Button btn_9 = (Button) findViewById(R.id.btn_9);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_skip = (Button) findViewById(R.id.btn_skip);
        ttc_tv_title = (TextView) findViewById(R.id.ttc_tv_title);

        buttons.add(btn_0);
        buttons.add(btn_1);
        buttons.add(btn_2);
        buttons.add(btn_3);
        buttons.add(btn_4);
        buttons.add(btn_5);
        buttons.add(btn_6);
        buttons.add(btn_7);
        buttons.add(btn_8);
        buttons.add(btn_9);

        for (Button button : buttons){
            button.setOnClickListener(this);
        }


        btn_skip.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_ok is also a Button but is not in the list, so its taps fall through to the id
        // checks.
        if(v instanceof Button && buttons.contains(v)){
            v.setSelected(!v.isSelected());
            setBtnOkColor();
        }else if(v.getId() == R.id.btn_skip){
            finish();
        }else if(v.getId() == R.id.btn_ok){
            // OK acts only when setBtnOkColor has marked it selected, meaning at least one tag is
            // chosen; otherwise the tap does nothing.
            if(btn_ok.isSelected()){
                http();
            }
        }
    }

    private void http() {
        ArrayList<Object> topics = new ArrayList<>();

        try {
            ArrayList<Map> tags = mColdStart.tags;
            // Unselected tags and tags without a "topic" are skipped. Example: with tags A, B, C,
            // buttons 0 and 2 selected and C lacking "topic", the list sent holds only A's topic.
            for(int i=0;i<tags.size();i++){
                LinkedHashMap tag = (LinkedHashMap) tags.get(i);
                Object topic = tag.get("topic");
                if(!buttons.get(i).isSelected()) continue;
                if(topic == null) continue;

                topics.add(topic);
            }

            String temp = GsonUtil.GsonString(topics);
            new RestApiImpl().coldStartHttp("coldstart",temp);

            // Reached only if the request call returns without throwing; on an exception the
            // screen stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBtnOkColor(){
        // Recomputed from all buttons after every toggle, so deselecting the last chosen tag
        // leaves OK unselected.
        btn_ok.setSelected(false);
        for(Button button : buttons){
            if(button.isSelected()){
                btn_ok.setSelected(true);
            }
        }
    }

}
