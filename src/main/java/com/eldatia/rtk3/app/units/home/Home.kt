/*
 * The home unit; its pool data lives under u.home, the lower-case class name.
 */
package com.eldatia.rtk3.app.units.home

import com.eldatia.rtk3.app.pdu.base.BaseUnit

class Home : BaseUnit()
