/*
 * A single shared AfterLoginAction instance that carries no data.
 */
package com.bralevo.unified.login

object OpenAccount : AfterLoginAction()
