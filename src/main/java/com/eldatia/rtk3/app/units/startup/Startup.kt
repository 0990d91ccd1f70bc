/*
 * The startup unit; its pool entry is u.startup.
 */
package com.eldatia.rtk3.app.units.startup

import com.eldatia.rtk3.app.pdu.base.BaseUnit

class Startup : BaseUnit()
