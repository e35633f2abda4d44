/*
 * Serializable question entry with id, question, answer, password and an isSelect flag, and
 * toString prints all five values.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class Question : Serializable {
    var question_id = 0
    var question = ""
    var answer = ""
    var password = ""
    var isSelect = false

    override fun toString(): String {
        return "Question(question_id=$question_id, question='$question', answer='$answer', password='$password', isSelect=$isSelect)"
    }

}
