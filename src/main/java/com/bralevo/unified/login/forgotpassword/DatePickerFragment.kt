package com.bralevo.unified.login.forgotpassword

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.Date

/**
 * Dialog wrapper on DatePickerDialog.
 *
 *
 * The selected date is delivered to the parent fragment
 * if it implements [OnDateSelectedListener].
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * View id for identification in callback methods.
     */
    private var fieldId = 0
    
    /**
     * Interface to be implemented in parent fragment.
     */
    interface OnDateSelectedListener {
        fun onDateSelected(fieldId: Int, date: Date)
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cal = Calendar.getInstance()
        // With no date argument the picker opens on today's date in the default time zone.
        if (requireArguments().getSerializable(DATE_KEY) != null) {
            val date = requireArguments().getSerializable(DATE_KEY) as Date
            cal.time = date
        }
        // Kept in a field because onDateSet has no access to the arguments bundle; it is restored
        // from arguments each time the dialog is recreated.
        fieldId = requireArguments().getInt(FIELD_ID)
        
        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(requireActivity(), this, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])
    }
    
    /**
     * The month is zero-based, as Calendar expects, so it is assigned without adjustment.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Calls the parent fragment if it is a listener, otherwise does nothing
        when (parentFragment) {
            is OnDateSelectedListener -> {
                // Starting from the current instant keeps today's time of day in the result; only
                // year, month and day come from the picker.
                val cal = Calendar.getInstance()
                cal[Calendar.YEAR] = year
                cal[Calendar.MONTH] = month
                cal[Calendar.DAY_OF_MONTH] = day
                (parentFragment as OnDateSelectedListener).onDateSelected(fieldId, cal.time)
            }
        }
    }
    
    companion object {
        private const val DATE_KEY = "date"
        private const val FIELD_ID = "fieldId"
        /**
         * A null date is stored as a null serializable, which onCreateDialog treats as "open on
         * today".
         */
        fun newInstance(fieldId: Int, date: Date?): DatePickerFragment {
            val df = DatePickerFragment()
            val bundle = Bundle()
            bundle.putSerializable(DATE_KEY, date)
            bundle.putInt(FIELD_ID, fieldId)
            df.arguments = bundle
            return df
        }
    }
}
