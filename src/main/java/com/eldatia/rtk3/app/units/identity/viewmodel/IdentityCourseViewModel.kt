/*
 * getSourse returns the given list, or a new empty list for null, so callers can iterate without a
 * null check.
 */
package com.eldatia.rtk3.app.units.identity.viewmodel

import com.eldatia.rtk3.app.model.ProductBean

class IdentityCourseViewModel {
    fun getSourse(identity_source: List<ProductBean.Source>?): List<ProductBean.Source> = identity_source ?: ArrayList()
}
