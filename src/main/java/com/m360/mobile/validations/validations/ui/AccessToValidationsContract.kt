/*
 * Declares a startable presenter and a view that receives a validations count.
 */
package com.m360.mobile.validations.validations.ui

interface AccessToValidationsContract {

    interface Presenter {

        fun start()
    }

    interface View {

        fun showValidations(count: Int)
    }
}
