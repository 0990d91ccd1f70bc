/*
 * load reads the identitys array of the u.identity pool entry into ProductBeans and the contact
 * value at c.other.contact.service.value. Until load runs, identitys is empty and mobile is blank.
 */
package com.eldatia.rtk3.app.units.identity.viewmodel

import cn.net.liantigou.pdu.Pdu

import com.eldatia.rtk3.app.model.ProductBean
import com.eldatia.rtk3.app.utils.JsonUtil

class IdentityDetailViewModel {
    var no: String? = ""
    var identitys: List<ProductBean> = ArrayList()
    var mobile: String = ""

    fun load() {
        identitys = JsonUtil.toJSONArray(JsonUtil.getJsonData(Pdu.dp.get("u.identity"), "identitys"), ProductBean::class.java)
        mobile = Pdu.dp.get("c.other.contact.service.value")
    }
}
