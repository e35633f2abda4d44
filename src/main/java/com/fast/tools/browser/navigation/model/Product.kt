/*
 * Serializable product record whose price, currency and text fields default to empty strings and
 * whose numeric codes follow the inline notes. getType turns the month_type billing period into
 * the companion's type constants, and toString lists all twelve fields.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 商品数据
 */
class Product : Serializable {
    var after_price = ""//续费价格
    var before_price = ""//原价
    var currency = ""//货币单位
    var describe = ""
    var discount = ""
    var month_type = 1//1:1个月 ,12:一年，3：3个月
    var name = ""
    var power_type = YEAR_TYPE//1:永久 ,2：会员
    var product_id = ""
    var product_type = 1//1：月付，0 ：一次性付款
    var trial_day = 0 //试用天数
    var time_type = 0 //限时类型 0：不是限时，1:限时

    /**
     * Maps month_type 1, 12 and 3 to MONTH_TYPE (0), YEAR_TYPE (1) and QUARTER_TYPE (2); any other
     * value, say 6, returns 0, the same number as MONTH_TYPE.
     */
    fun getType(): Int {
        return if (month_type == 1) { //一个月
            MONTH_TYPE
        } else if (month_type == 12) { //一年
            YEAR_TYPE
        } else if (month_type == 3) { //3个月
            QUARTER_TYPE
        } else {
            0
        }

    }

    override fun toString(): String {
        return "Product(after_price='$after_price', before_price='$before_price', currency='$currency', describe='$describe', discount='$discount', month_type=$month_type, name='$name', power_type=$power_type, product_id='$product_id', product_type=$product_type, trial_day=$trial_day, time_type=$time_type)"
    }

    companion object {
        const val YEAR_TYPE = 1
        const val MONTH_TYPE = 0
        const val QUARTER_TYPE = 2
    }

}
