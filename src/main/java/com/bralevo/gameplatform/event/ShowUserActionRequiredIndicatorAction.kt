/*
 * Class without data; its type alone is the signal.
 */
package com.bralevo.gameplatform.event

class ShowUserActionRequiredIndicatorAction
