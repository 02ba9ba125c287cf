/*
 * Lets the user type one value for a form field, chosen by the "key_mc_head_title" extra, and
 * returns it to the caller. onCreate compares that title with several string resources to pick a
 * length range, a unit word for the hint and, for head-count titles, a numeric keyboard. It also
 * pre-fills any text passed in "key_mc_input_al_info". On confirm, onClick checks the text length
 * against the range chosen in onCreate. If it fits, the text goes back under "key_mc_input_infor"
 * with RESULT_OK; if not, a toast appears and the screen stays open. Cancel closes the screen
 * without setting a result.
 */
package com.lanlatra.business.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;

public class InputMcInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private TextView confirmView;
	private TextView cancelView;
	EditText inputText;
	private String headTitle;
	private String initialInfo;
	private String unitText;
	private String inputValue;
	//限制输入的字符个数范围
	private int minLength = 0;
	/**
	 * These defaults of 0 to 300 characters stay in force when the title matches none of the
	 * strings checked in onCreate.
	 */
	private int maxLength = 300;

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.tv_back_cancle:
				// No setResult is called here, so the caller receives Activity.RESULT_CANCELED and
				// no data.
				this.finish();
				break;

			case R.id.tv_confirm:
				Intent intent = new Intent();
				inputValue = inputText.getText().toString();
				// Both bounds are inclusive. For a company-name title (2 to 20), "A" has length 1
				// and gets the toast, while "AB" is returned. Under a range with minimum 0, empty
				// text is accepted.
				if(maxLength >= inputValue.length() && minLength <=inputValue.length()){
					intent.putExtra("key_mc_input_infor", inputValue);
					setResult(Activity.RESULT_OK, intent);
					finish();
					
				}else{
					Toast.makeText(this, "请按照规格输入", Toast.LENGTH_SHORT).show();
				}

				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_input_infor);
		inputText = (EditText) findViewById(R.id.et_input);
		headTitle = getIntent().getStringExtra(
				"key_mc_head_title");
		initialInfo = getIntent().getStringExtra(
				"key_mc_input_al_info");
		

		// Each title check is a separate if, not an else-if, so a later matching block overrides
		// the values set by an earlier one.
		if (getString(R.string.company_info_head_business_work).equals(headTitle)) {
			minLength = 6;
			maxLength = 20;
			unitText = getString(R.string.company_unit_person_number);
		}
		if (getString(R.string.biz_range).equals(headTitle)) {
			minLength = 10;
			maxLength = 300;
			unitText = getString(R.string.company_unit_word);
		}
		// These head-count titles change only the unit and the keyboard type, and add a watcher,
		// so they keep the default 0 to 300 length range.
		if (getString(R.string.mc_company_info_when_register_num).equals(headTitle)
				|| getString(R.string.mc_company_info_opening_new_num).equals(
						headTitle)
				|| getString(R.string.old_number_of_people).equals(headTitle)) {
			unitText = getString(R.string.company_unit_person);
			inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputText.addTextChangedListener(new InputMcInfoTextWatcher(this));
		}

		if (getString(R.string.mc_company_name_when_register).equals(headTitle)
				|| getString(R.string.mc_company_name_when_new).equals(
						headTitle)||getString(R.string.mc_company_name_when_new_old).equals(headTitle)) {
			unitText = getString(R.string.company_unit_name);
			minLength = 2;
			maxLength = 20;
		}
		if (getString(R.string.mc_to_company_real_es_loc).equals(headTitle)
				|| getString(R.string.mc_to_company_work_store).equals(headTitle)
				|| getString(R.string.company_info_head_live_address)
						.equals(headTitle) || getString(R.string.old_company_info_head_work_address).equals(headTitle)) {
			unitText = getString(R.string.company_unit_letter_count);
			maxLength = 20;
			minLength = 0;
		}
		if(getString(R.string.mc_to_company_ed_cme).equals(headTitle)){
			unitText = getString(R.string.company_unit_word_two);
			maxLength = 200;
			minLength = 0;
		}
		if(getString(R.string.phone_number).equals(headTitle)){
			unitText = getString(R.string.company_unit_word_number_telephone);
			maxLength = 20;
			minLength = 0;
			}

		// unitText is still null when no title matched, and String.replace throws on a null
		// replacement, so an empty string is used instead.
		if (TextUtils.isEmpty(unitText)) {
			unitText = "";
		}
		
		// The text is set first so that its length can place the cursor at the end. The hint is
		// the formatted mc_input_info string with its full-width colon swapped for the unit word.
		if(!TextUtils.isEmpty(initialInfo)){
			inputText.setText(initialInfo);
			int pos = inputText.getText().length();
			inputText.setHint(getString(R.string.mc_input_info, headTitle).replace("：", unitText));
			inputText.setSelection(pos);
		}else {
			inputText.setHint(getString(R.string.mc_input_info, headTitle).replace("：", unitText));
		}

		
		cancelView = (TextView) findViewById(R.id.tv_back_cancle);
		cancelView.setText(getString(R.string.cell_title_cancel));
		cancelView.setOnClickListener(this);
		cancelView.setBackgroundResource(R.drawable.button_back_selector);
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		confirmView.setText(R.string.button_confirm);
		confirmView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		// The title is the mc_input_string format filled with headTitle, with the full-width colon
		// removed entirely.
		titleView.setText(getString(R.string.mc_input_string, headTitle).replace("：",""));

	}

}
