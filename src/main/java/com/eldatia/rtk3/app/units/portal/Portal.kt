/*
 * The portal unit; its pool entry is u.portal.
 */
package com.eldatia.rtk3.app.units.portal

import com.eldatia.rtk3.app.pdu.base.BaseUnit

class Portal : BaseUnit()
