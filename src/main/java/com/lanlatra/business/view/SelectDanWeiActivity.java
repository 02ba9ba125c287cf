/*
 * Lists units from a string array resource, preselects the one passed in key_mc_input_al_info when
 * it matches an entry, and returns the chosen unit under key_mc_input_infor. Row taps only change
 * the marked row; the confirm button and the header's cancel button both reach the code that sets
 * the result.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;

public class SelectDanWeiActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView cancelView;
    private TextView headerView;
    private TextView confirmView;
    private ListView listView;
    private DanWeiListAdapter unitAdapter;
    /**
     * Null until a row is tapped or the incoming value matches an entry; returned as it is, null
     * included.
     */
    private String selectedValue;
    public String initialValue;

    /**
     * The adapter is created with the activity before onCreate and attached to the list there.
     */
    public SelectDanWeiActivity() {
        unitAdapter = new DanWeiListAdapter(this);
    }

    @Override
    public void onClick(View paramView) {
        if(paramView != null){
            switch (paramView.getId()){
                case R.id.cancel_tag:
                    finish();
                    break;
                case R.id.clear_tag:
                    break;
                // Clicks on any other view return without setting a result.
                default:
                    return;
            }
            // 两个按钮都会继续执行下面的返回结果逻辑
            Intent intent = new Intent();
            intent.putExtra("key_mc_input_infor", selectedValue);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.activity_company_scale);

        initialValue = getIntent().getStringExtra("key_mc_input_al_info");

        listView = ((ListView)findViewById(R.id.sort_pop_list));
        listView.setAdapter(unitAdapter);
        cancelView = ((TextView)findViewById(R.id.cancel_tag));
        cancelView.setText(R.string.sex_table_unit);
        cancelView.setOnClickListener(this);
        cancelView.setBackgroundResource(R.color.back_selector);
        headerView = ((TextView)findViewById(R.id.aiyique_img));
        headerView.setText(R.string.sex_table_unit);
        confirmView = ((TextView)findViewById(R.id.clear_tag));
        confirmView.setText(R.string.confirm);
        confirmView.setOnClickListener(this);

        listView.setOnItemClickListener(this);

        String[] units = getResources().getStringArray(R.array.danwei);
        int unitArrayLength = units.length;
        unitAdapter.setItems(units);
        // Example: units a, b, c with initial value b stop the loop at i = 1, which is then
        // marked. A value not in the array leaves no row marked and selectedValue null.
        if(!TextUtils.isEmpty(initialValue)){
            int i;
            boolean found = false;
            for(i = 0; i < unitArrayLength; ++i){
                if(initialValue.equals(units[i])){
                    found = true;
                    break;
                }
            }

            if(found){
                selectedValue = initialValue;
                unitAdapter.setSelectedPosition(i);
                unitAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adaper, View view, int position, long id) {
        // Each tap replaces the choice, so confirming returns the last unit tapped.
        selectedValue = unitAdapter.getUnit(position);
        unitAdapter.setSelectedPosition(position);
        unitAdapter.notifyDataSetChanged();
    }
}
