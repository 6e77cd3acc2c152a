package com.tordalia.app.ubi

import android.content.Context
import com.tordalia.app.bean.IovSuiteListBean.IovSuiteItem
import com.tordalia.app.bean.UbiCalcPriceBean
import com.tordalia.app.bean.UbiInuranceOrderInfo

/** The confirm-and-pay screen under the name the order screen uses. */
typealias UbiConformOrderActivity = UbiConformPayActivity

/** Opens it with the chosen suites and their price in place of the order's own. */
fun UbiConformPayActivity.Companion.instance(context: Context, data: UbiInuranceOrderInfo.DetailBean, gifts: List<IovSuiteItem>, price: UbiCalcPriceBean.Detail) {
    data.suiteList = gifts.map { UbiInuranceOrderInfo.SuiteListBean().apply { packageId = it.packageId; packageName = it.packageName; salePrice = it.salePrice } }
    data.policyDiscountAmount = price.policyDiscountAmount
    data.dailyCashBack = price.dailyCashBack
    data.iovSuiteTotalAmount = price.iovSuiteTotalAmount
    instance(context, data)
}
