/*
 * An empty view interface, so implementing classes take on no required members.
 */
package com.bralevo.unified.ui

interface IView {
}
