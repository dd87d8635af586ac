package jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.packages.numbers.AddressInfoViewModel;
import com.alleren.base.purchases.packages.numbers.AddressSubmissionResource;
import com.alleren.base.purchases.packages.numbers.CustomerAddressPayload;
import com.alleren.base.purchases.packages.numbers.PhoneAddressResource;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.CustomerAddress;
import java.util.concurrent.atomic.AtomicReference;
import jobs.number.Home;
import kotlin.Pair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.SignIn;
import start.Wait;

/** Job 16, address verification: a regulated number asks for an address with documents; the saved address is the number's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class AddressVerificationTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theAddressSavedForARegulatedNumberIsTheNumbersAddress() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("address@example.com", "Secret-pass1");
        String number = server.givePhone("address@example.com", "gb-mobile");
        Pair<MainActivity, PhoneNumber> opened = Home.open(number);
        MainActivity home = opened.getFirst();
        PhoneNumber phone = opened.getSecond();
        AddressInfoViewModel viewModel = new ViewModelProvider(home, home.getViewModelFactory()).get(AddressInfoViewModel.class);
        AtomicReference<PhoneAddressResource> phoneAddress = new AtomicReference<>();
        AtomicReference<AddressSubmissionResource> submission = new AtomicReference<>();
        viewModel.getPhoneAddress().observe(home, phoneAddress::set);
        viewModel.getAddressSubmission().observe(home, submission::set);

        viewModel.loadPhoneAddress(phone.getId());
        Wait.until("number's address", () -> phoneAddress.get() != null && phoneAddress.get().getState() == FetchResource.State.SUCCESS);
        assertTrue(phoneAddress.get().getData().getRequirements().getAddressDocumentsRequired());
        assertNull(phoneAddress.get().getData().getAddress());

        CustomerAddress address = new CustomerAddress();
        address.setNew(true);
        address.setCustomerName("Ada Buyer");
        address.setAddressLine1("1 High Street");
        address.setCity("London");
        address.setPostalCode("SW1A 1AA");
        address.setCountry("GB");
        viewModel.submitAddress(new CustomerAddressPayload(address, number, phone.getId()), phone);
        Wait.until("address saved", () -> submission.get() != null && submission.get().getState() == FetchResource.State.SUCCESS);

        phoneAddress.set(null);
        viewModel.loadPhoneAddress(phone.getId());
        Wait.until("number's address", () -> phoneAddress.get() != null && phoneAddress.get().getState() == FetchResource.State.SUCCESS);
        assertEquals("London", phoneAddress.get().getData().getAddress().getCity());
        assertEquals(submission.get().getData().getId(), phoneAddress.get().getData().getAddress().getId());
    }
}
