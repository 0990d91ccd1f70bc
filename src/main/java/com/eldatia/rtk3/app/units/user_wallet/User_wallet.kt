/*
 * The wallet unit; its pool key is u.user_wallet, the class name lower-cased as written.
 */
package com.eldatia.rtk3.app.units.user_wallet

import com.eldatia.rtk3.app.pdu.base.BaseUnit

class User_wallet : BaseUnit()
