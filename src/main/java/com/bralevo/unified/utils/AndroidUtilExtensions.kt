/*
 * Walks up the parent chain recursively and returns the topmost View ancestor.
 */
package com.bralevo.unified.utils

import android.view.View

fun View.findRoot() : View{
    if(parent is View){
        return (parent as View).findRoot()
    }else{
        return this
    }
}
