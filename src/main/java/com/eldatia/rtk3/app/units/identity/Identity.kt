/*
 * The identity unit; its pool data is read from u.identity.
 */
package com.eldatia.rtk3.app.units.identity

import com.eldatia.rtk3.app.pdu.base.BaseUnit

class Identity : BaseUnit()
