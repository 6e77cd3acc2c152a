/*
 * Collects a delivery address for an insurance order, posts it, and returns it to the caller as an
 * activity result. The submit button reads the form into a new UbiAddressBean, keeps it in
 * addressBean and posts it. uiSuccess, an override of the base activity's callback, then puts that
 * same bean under "UBI_ADDRESS_KEY", sets RESULT_OK and finishes.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.apai.xfinder4personal.R
import com.tordalia.app.bean.UbiAddressBean
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFBaseBean
import com.tordalia.network.OFNetMessage

import java.io.Serializable

/**
 * 用旧的的地址管理
 */
@Deprecated("用旧的的地址管理")
class UBIAddressActivity : BaseActivtiy() {
    /**
     * Comes from the "order" intent extra; it is null if the extra is missing, and it is copied
     * into the bean on submit.
     */
    var mOrderId: String?=null
    /**
     * Replaced on each complete submit and read in uiSuccess, so the result carries the last
     * submitted form.
     */
    private var addressBean: UbiAddressBean?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ubiaddress)

        addTranslucentView()
        initView()
        initData();
        // This is read after initData, but listeners only fire after onCreate returns, so the id
        // is in place before any submit.
        mOrderId= intent.getStringExtra("order")
    }

    private fun ubiImprovingInsuranceOrder(bean: UbiAddressBean) {
        showProgressHUD("ubiImprovingInsuranceOrder")
        netPost("ubiImprovingInsuranceOrder", PackagePostData.ubiImprovingInsuranceOrder(bean.receiptSex, bean.receiptPhone, bean.receiptName, "", bean.receiptAddress, bean.orderId), OFBaseBean::class.java)

    }

    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)
        // The activity's own launching intent is reused as the result data; the cast requires
        // UbiAddressBean to be Serializable.
        intent.putExtra("UBI_ADDRESS_KEY" , addressBean as Serializable?)
        setResult(Activity.RESULT_OK , intent)
        finish()

    }

    fun initData() {
        findViewById<TextView>(R.id.vSubmit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // check returns true when a field is missing, so the bean is built only when it
                // returns false.
                if (!check()){
                    addressBean = UbiAddressBean()
                    addressBean?.apply {
                        // The same phone field feeds both the cash-back contact and the receipt
                        // phone.
                        this.cashBackContactPhone = findViewById<EditText>(R.id.vPhone).text.toString() //收款人手机号

                        val sexRadioGroup  = findViewById<RadioGroup>(R.id.sexRadioGroup)
                        // Any other checked button, or none checked, yields "1".
                        if (sexRadioGroup.checkedRadioButtonId == R.id.radioMan){
                            this.receiptSex  = "0"
                        }else{
                            this.receiptSex  = "1"

                        }
                        this.receiptPhone = findViewById<EditText>(R.id.vPhone).text.toString()
                        this.receiptName = findViewById<EditText>(R.id.vName).text.toString()
                        this.receiptAddress = findViewById<EditText>(R.id.vAddress).text.toString()
                        addressBean!!.orderId  = mOrderId

                        ubiImprovingInsuranceOrder(addressBean!!)

                    }


                }else{
                    showToast("请填写完整信息!")
                }
            }

        })

    }

    fun check(): Boolean {
        // Empty text in any of name, address or phone counts as incomplete; text of only spaces
        // passes.
        if (findViewById<EditText>(R.id.vName).text.isNullOrEmpty()
                || findViewById<EditText>(R.id.vAddress).text.isNullOrEmpty()
                || findViewById<EditText>(R.id.vPhone).text.isNullOrEmpty())
           return true

        return false
    }

    fun initView(){
        setTitles("填写寄送地址")
        mActionBar.title.setTextColor(Color.WHITE)
        mActionBar.leftBtn.background = null
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground( getDrawable(R.drawable.new_toptitle_bg))

    }
}
