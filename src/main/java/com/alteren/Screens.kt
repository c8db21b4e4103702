package com.alteren

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alteren.network.responsedaos.BaseResponseDao

class EventDetailsViewModel : BaseViewModel() {
    @JvmField val eventDetails = LiveState()

    /**
     * Runs LambdaDispatcher kind 1 with this view model and returns whatever that call returns.
     */
    fun cancelDropIn() = LambdaDispatcher(1, this).invoke()
}

/** Kind 2: the server's answer to a drop-in cancel, shown as a message. */
class EventDetailsCallback(val viewModel: EventDetailsViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A null or non-BaseResponseDao argument makes this cast throw.
        val ok = (p1 as BaseResponseDao).success
        // !ok makes the second argument true only when the server reported failure.
        viewModel.showMessage(MessageEvent(if (ok) R.string.Drop_in_cancelled else R.string.Unexpected_error, !ok))
        return Unit
    }
}

class OtpViewModel : BaseViewModel() {
    @JvmField var email: String? = null
}

/** Kind 2: the server's answer to sending a registration code, shown as a message. */
class OtpCallback(val viewModel: OtpViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val ok = (p1 as BaseResponseDao).success
        // Same pattern as EventDetailsCallback, with the code-sent text on success.
        viewModel.showMessage(MessageEvent(if (ok) R.string.Code_sent_to_email else R.string.Unexpected_error, !ok))
        return Unit
    }
}

/** The registration code step for the e-mail in arguments "email": Resend sends another code. */
class OtpFragment : BaseFragment() {
    val viewModel = OtpViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(inflater.context).apply {
            setText(R.string.Resend_code)
            // The target is the fragment, not the button; inside apply, plain this would be the
            // button.
            setOnClickListener { LambdaDispatcher(7, this@OtpFragment).invoke() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read once the view exists; without an "email" argument it stays null.
        viewModel.email = arguments?.getString("email")
    }
}

/** The user's QR codes (arguments "codes"), one a line; with none a snackbar says so. */
open class QrCodesFragment : BaseFragment() {
    /**
     * Subclasses change only which dispatcher kind handles an empty list.
     */
    protected open val emptyKind = 2
    /**
     * A getter, so arguments are read afresh on each use; missing arguments give an empty list,
     * never null.
     */
    private val codes get() = arguments?.getStringArrayList("codes").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // One TextView per code, in list order; with no codes the layout stays empty.
            for (code in codes) addView(TextView(context).apply { text = code })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after the view is built; a nonempty list triggers nothing.
        if (codes.isEmpty()) LambdaDispatcher(emptyKind, this).invoke()
    }
}

class QrCodesListFragment : QrCodesFragment() {
    /**
     * Kind 5 replaces kind 2 for the empty case; everything else is inherited.
     */
    override val emptyKind = 5
}

/** A centred label (arguments "label"). */
class LabelFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (LambdaDispatcher(3, this).invoke() as TextView).apply { text = arguments?.getString("label") }
}

/** Loyalty options: grey placeholders hold their place until the options are bound. */
class LoyaltyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Three placeholders, each a separate view from kind 10; each result must be a View.
            repeat(3) { addView(LambdaDispatcher(10, this@LoyaltyFragment).invoke() as View) }
        }
}

/** A message with an OK button that closes it. */
class InfoDialog(context: Context, message: CharSequence) : Dialog(context) {
    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = message })
            addView(Button(context).apply {
                setText(android.R.string.ok)
                // The dispatcher gets the dialog itself as its target, not the button.
                setOnClickListener { LambdaDispatcher(11, this@InfoDialog).invoke() }
            })
        })
    }
}

/** Runs a sync job on its own thread through LambdaDispatcher kind 12, so that a failure is reported, not thrown. */
class BackgroundSync(private val work: Runnable) {
    /**
     * Runs the work on the calling thread; start() is what moves it to a new one.
     */
    fun perform() = work.run()

    /**
     * The thread is already started when start() returns it; each call makes a new thread.
     */
    fun start(): Thread = Thread { LambdaDispatcher(12, this).invoke() }.apply { start() }
}

/** Where handled errors are reported: App sets the reporter at start. */
class ReportingState private constructor() {
    /**
     * Null until it is set; code reading it must allow for no reporter.
     */
    @JvmField var reporter: CrashReporter? = null

    companion object {
        /**
         * One instance, created with the companion; the private constructor blocks any other.
         */
        private val INSTANCE = ReportingState()

        @JvmStatic fun getInstance() = INSTANCE
    }
}

object ErrorReporting {
    /** The reporting state, read before a handled error is reported. */
    @JvmStatic fun prepare(): ReportingState = ReportingState.getInstance()
}

/** Makes a sheet's view model from its args; each sheet is given one as the DI graph would. */
fun interface SheetViewModelFactory {
    fun create(args: Any?): BaseViewModel
}

/**
 * These add nothing to SheetViewModelFactory; each sheet type has its own.
 */
fun interface ItemDetailsViewModelFactory : SheetViewModelFactory
fun interface OptionsViewModelFactory : SheetViewModelFactory
fun interface ListViewModelFactory : SheetViewModelFactory
fun interface VenueViewModelFactory : SheetViewModelFactory

class SheetViewModel(@JvmField val args: Any?) : BaseViewModel()

class IdViewModelFactory(val factory: SheetViewModelFactory, val args: Any?) : ViewModelFactory {
    /**
     * cls is not used: the same factory and args build the model whatever class is asked for.
     */
    override fun create(cls: Class<*>?) = factory.create(args)
}

/** A bottom sheet whose view model comes from the factory LambdaDispatcher's kind builds from the sheet's args. */
abstract class BaseSheet<A>(private val factoryKind: Int) : ArgsFragment<A>() {
    /**
     * Lazy, so the dispatcher runs on first access, not at construction; the result must be a
     * ViewModelFactory.
     */
    val viewModel by lazy { (LambdaDispatcher(factoryKind, this).invoke() as ViewModelFactory).create(SheetViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

class ItemDetailsArgs(@JvmField val itemId: Int)
class OptionsArgs
class ListArgs(@JvmField val items: ArrayList<*>?)

class ItemDetailsSheet : BaseSheet<ItemDetailsArgs>(6) {
    /**
     * Defaults to building a SheetViewModel from the args; the field may be replaced or set to
     * null.
     */
    @JvmField var assistedFactory: ItemDetailsViewModelFactory? = ItemDetailsViewModelFactory(::SheetViewModel)
}

class OptionsSheet : BaseSheet<OptionsArgs>(8) {
    @JvmField var assistedFactory: OptionsViewModelFactory? = OptionsViewModelFactory(::SheetViewModel)
}

class ListSheet : BaseSheet<ListArgs>(9) {
    @JvmField var assistedFactory: ListViewModelFactory? = ListViewModelFactory(::SheetViewModel)
}

class VenueSheet : BaseSheet<com.alteren.network.responsedaos.VenuesDao.Venue>(13) {
    @JvmField var assistedFactory: VenueViewModelFactory? = VenueViewModelFactory(::SheetViewModel)
}
