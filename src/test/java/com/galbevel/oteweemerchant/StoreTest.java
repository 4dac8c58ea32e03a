/*
 * Exercises the store screens after each test logs in as EMAIL: the store list in MainActivity, a
 * store's items in ItemActivity, the item form in AddItemActivity with its photos, the store photo
 * and the opening hours in StoreOpenActivity. Helpers ask the server for stores and items through
 * StorePresenter and ItemPresenter, so a test checks what the server holds as well as what the
 * screen shows. Screens are built from intents carrying dataStore and dataUser, and list rows are
 * found by polling for a visible child that shows a given text.
 */
package com.galbevel.oteweemerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;

import com.galbevel.oteweemerchant.activity.AddItemActivity;
import com.galbevel.oteweemerchant.activity.ItemActivity;
import com.galbevel.oteweemerchant.activity.MainActivity;
import com.galbevel.oteweemerchant.activity.StoreOpenActivity;
import com.galbevel.oteweemerchant.api.response.ItemResponse;
import com.galbevel.oteweemerchant.api.response.StoreResponse;
import com.galbevel.oteweemerchant.entity.Item;
import com.galbevel.oteweemerchant.entity.MyStore;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.ItemPresenter;
import com.galbevel.oteweemerchant.presenter.StorePresenter;
import com.galbevel.oteweemerchant.ui.BottomSheetOpenStore;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest extends AppTest {

    /**
     * The logged-in user, put as dataUser into every screen intent built here.
     */
    private User user;

    /**
     * JUnit runs AppTest's startBackend before this, so the login reaches this test's back-end and
     * leaves its token in Session.
     */
    @Before
    public void logIn() {
        user = login(EMAIL, PASSWORD);
    }

    /**
     * myStore takes no owner, so the list is that of the account logged in at the time; the first
     * store whose name equals name exactly is returned, and a missing one fails the test.
     */
    static MyStore store(String name) {
        for (MyStore store : ((StoreResponse) await(view -> new StorePresenter(RuntimeEnvironment.getApplication(), view)
                .myStore())).data) {
            if (store.getName().equals(name)) {
                return store;
            }
        }
        throw new AssertionError("no store " + name);
    }

    /**
     * Items come back in server order, and tests index into it: get(0) is Nasi Goreng (id 1) and
     * get(1) is Es Teh in Warung Budi.
     */
    static List<Item> items(MyStore store) {
        return ((ItemResponse) await(view -> new ItemPresenter(RuntimeEnvironment.getApplication(), view)
                .myItem(store.getId()))).data;
    }

    /**
     * The extras match what the store list's detail button passes to ItemActivity, as
     * storeListShowsTheStoresAndOpensOne checks.
     */
    Intent withStore(Class<?> screen, MyStore store) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dataStore", store)
                .putExtra("dataUser", user);
    }

    /**
     * The controller is returned after setup so a test can drive the lifecycle again later to
     * reload the list.
     */
    private ActivityController<ItemActivity> itemPage(String store) {
        return Robolectric.buildActivity(ItemActivity.class, withStore(ItemActivity.class, store(store))).setup();
    }

    /** The row of the list that shows text, once it is there. */
    static View row(Activity activity, int list, String text) {
        // Rows appear only after the server answers, so the search is polled; it is run again
        // afterwards because the waiting lambda keeps no result.
        Screen.waitFor(() -> findRow(activity, list, text) != null);
        return findRow(activity, list, text);
    }

    /**
     * Returns null instead of waiting, for checks that a row is gone. Only direct children of the
     * list are searched, so the row returned is the list item itself, and a hidden list yields no
     * row at all.
     */
    static View findRow(Activity activity, int list, String text) {
        ViewGroup rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.isShown() && Screen.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Answers the image picker that the screen started with a width x height PNG. */
    static void pickImage(Activity activity, int width, int height) throws Exception {
        // Takes the intent started for a result, so callers first wait until the screen has
        // started the picker. The answer is a blank RGB PNG of the asked size in the cache
        // directory, returned as a file Uri with RESULT_OK.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(activity.getCacheDir(), "gallery.png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void storeListShowsTheStoresAndOpensOne() {
        // Given only dataUser, the screen fills rv_data from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dataUser", user)).setup().get();
        View food = row(main, R.id.rv_data, "Warung Budi");
        assertTrue(Screen.texts(food).containsAll(List.of("Merchant Food", "warung@toko.test",
                "Jl. Merdeka 10, Bandung", "0221234567")));
        assertTrue(Screen.texts(row(main, R.id.rv_data, "Budi Mart")).contains("Merchant Mart"));

        // Screen.nextStarted reads the application's queue of started activities, where the detail
        // button's ItemActivity intent appears.
        food.findViewById(R.id.btn_store_detail).performClick();
        Intent page = Screen.nextStarted();
        assertEquals(ItemActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Warung Budi", ((MyStore) page.getSerializableExtra("dataStore")).getName());
        assertEquals(EMAIL, ((User) page.getSerializableExtra("dataUser")).getEmail());

        // A second account without stores: the list shows data_not_found instead of rows.
        User noStore = login("sari@toko.test", "sari12345");
        MainActivity empty = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dataUser", noStore)).setup().get();
        Screen.waitFor(() -> Screen.texts(empty).contains(empty.getString(R.string.data_not_found)));
    }

    @Test
    public void storePageShowsTheStoreAndItsItems() {
        ItemActivity food = itemPage("Warung Budi").get();
        View row = row(food, R.id.rv_data, "Nasi Goreng");
        assertTrue(Screen.texts(food).containsAll(List.of("Warung Budi", "Merchant Food", "Jl. Merdeka 10, Bandung")));
        assertTrue(Screen.texts(row).contains("Nasi goreng telur"));
        // The price is matched with an optional space after Rp, so either currency format passes.
        assertTrue(Screen.texts(row).stream().anyMatch(text -> text.matches("Rp\\s?15\\.000")));
        Switch available = row.findViewById(R.id.switch_available);
        // Food store rows show a checked availability switch; the mart's rows hide it and show the
        // stock instead.
        assertTrue(available.isShown() && available.isChecked());

        ItemActivity mart = itemPage("Budi Mart").get();
        View rice = row(mart, R.id.rv_data, "Beras 5 kg");
        assertTrue(Screen.texts(rice).contains("Stok Tersedia 12"));
        assertFalse(rice.findViewById(R.id.switch_available).isShown());

        ItemActivity empty = itemPage("Kedai Kopi Budi").get();
        Screen.waitFor(() -> Screen.texts(empty).contains(empty.getString(R.string.data_not_found)));
    }

    @Test
    public void storePageShowsTheServersRefusal() {
        // The store is fetched while still logged in as EMAIL; after the second login the page
        // asks for a store that account does not own and shows the server's refusal text.
        MyStore notHers = store("Warung Budi");
        login("sari@toko.test", "sari12345");
        ItemActivity page = Robolectric.buildActivity(ItemActivity.class, withStore(ItemActivity.class, notHers)).setup().get();
        Screen.waitFor(() -> Screen.texts(page).contains("Toko tidak ditemukan"));
    }

    @Test
    public void availabilitySwitchSavesAndReloads() {
        ItemActivity page = itemPage("Warung Budi").get();
        // Es Teh starts unavailable. The wait needs a checked switch that is a different object
        // from the clicked one, which holds only once the list has been rebuilt from the server's
        // answer.
        Switch tea = row(page, R.id.rv_data, "Es Teh").findViewById(R.id.switch_available);
        assertFalse(tea.isChecked());
        tea.performClick();

        Screen.waitFor(() -> ((Switch) row(page, R.id.rv_data, "Es Teh").findViewById(R.id.switch_available)).isChecked()
                && row(page, R.id.rv_data, "Es Teh").findViewById(R.id.switch_available) != tea);
        // The server now holds is_available as "1" for Es Teh.
        assertEquals("1", items(store("Warung Budi")).get(1).getIs_available());
    }

    @Test
    public void deletedItemLeavesServerAndList() {
        ItemActivity page = itemPage("Warung Budi").get();
        // Deleting asks first; confirm presses the prompt's positive button.
        row(page, R.id.rv_data, "Es Teh").findViewById(R.id.img_btn_delete).performClick();
        Screen.confirm();

        Screen.waitFor(() -> findRow(page, R.id.rv_data, "Es Teh") == null);
        assertNotNull(row(page, R.id.rv_data, "Nasi Goreng"));
        // Warung Budi starts with two items, so one remains.
        assertEquals(1, items(store("Warung Budi")).size());
    }

    @Test
    public void addItemChecksTheFormAndListsTheNewFoodItem() {
        ActivityController<ItemActivity> page = itemPage("Warung Budi");
        page.get().findViewById(R.id.fab_add_item).performClick();
        // Robolectric only records the start, so the recorded intent is built into a form here.
        AddItemActivity form = Robolectric.buildActivity(AddItemActivity.class, Screen.nextStarted()).setup().get();
        Spinner category = form.findViewById(R.id.spinner_category_item);
        // Index 1 chooses the second category, Minuman, which the server must record at the end.
        assertEquals("Makanan", category.getSelectedItem());
        category.setSelection(1);

        View save = form.findViewById(R.id.btn_save);
        save.performClick();
        // The form checks name, then price, then description, one per click, each as a message
        // bar; clearMessages between clicks keeps the next message from queuing behind the last.
        Screen.waitFor(() -> Screen.texts(form).contains(form.getString(R.string.product_name_is_required)));
        ((EditText) form.findViewById(R.id.edit_product_name)).setText("Jus Alpukat");
        Screen.clearMessages();
        save.performClick();
        Screen.waitFor(() -> Screen.texts(form).contains(form.getString(R.string.product_price_is_required)));
        ((EditText) form.findViewById(R.id.edit_product_price)).setText("12000");
        Screen.clearMessages();
        save.performClick();
        Screen.waitFor(() -> Screen.texts(form).contains(form.getString(R.string.product_desc_is_required)));
        // Nothing is posted while a field is missing, so the store still holds two items.
        assertEquals(2, items(store("Warung Budi")).size());

        ((EditText) form.findViewById(R.id.edit_desc)).setText("Jus alpukat segar");
        save.performClick();
        assertEquals("Data Barang berhasil disimpan", Screen.promptMessage());
        Screen.confirm();
        // Confirming the success prompt finishes the form.
        assertTrue(form.isFinishing());

        // Cycling the page from pause back to resume makes it load the list again, which is how
        // the new item appears.
        page.pause().stop().restart().start().resume();
        View row = row(page.get(), R.id.rv_data, "Jus Alpukat");
        assertTrue(((Switch) row.findViewById(R.id.switch_available)).isChecked());
        // The new item is third in server order and keeps the category picked at index 1.
        assertEquals("Minuman", items(store("Warung Budi")).get(2).getCategory());
    }

    @Test
    public void addMartItemSavesTheStepperQuantity() {
        AddItemActivity form = Robolectric.buildActivity(AddItemActivity.class,
                withStore(AddItemActivity.class, store("Budi Mart"))).setup().get();
        // Two clicks on img_up raise the quantity to 3, as the row's stock text shows, so the
        // stepper starts at 1.
        assertEquals("Sembako", ((Spinner) form.findViewById(R.id.spinner_category_item)).getSelectedItem());
        form.findViewById(R.id.img_up).performClick();
        form.findViewById(R.id.img_up).performClick();
        ((EditText) form.findViewById(R.id.edit_product_name)).setText("Minyak Goreng");
        ((EditText) form.findViewById(R.id.edit_product_price)).setText("18000");
        ((EditText) form.findViewById(R.id.edit_desc)).setText("Minyak 1 liter");
        form.findViewById(R.id.btn_save).performClick();
        Screen.confirm();

        ItemActivity page = itemPage("Budi Mart").get();
        assertTrue(Screen.texts(row(page, R.id.rv_data, "Minyak Goreng")).contains("Stok Tersedia 3"));

        // A store with category id 1 and no other data; its form offers no item categories, so the
        // spinner is empty.
        MyStore other = new Gson().fromJson("{\"id\": \"1\", \"id_category\": \"1\"}", MyStore.class);
        AddItemActivity otherForm = Robolectric.buildActivity(AddItemActivity.class,
                withStore(AddItemActivity.class, other)).setup().get();
        assertEquals("another store category lists no item categories", 0,
                ((Spinner) otherForm.findViewById(R.id.spinner_category_item)).getCount());

        backend.stop();
        ((EditText) otherForm.findViewById(R.id.edit_product_name)).setText("Gula Pasir");
        ((EditText) otherForm.findViewById(R.id.edit_product_price)).setText("15000");
        ((EditText) otherForm.findViewById(R.id.edit_desc)).setText("Gula 1 kg");
        otherForm.findViewById(R.id.btn_save).performClick();
        Screen.waitFor(() -> Screen.texts(otherForm).contains(otherForm.getString(R.string.network_error)));
        // With the back-end stopped the save cannot connect; besides the network error text, the
        // latest dialog must be closed so the form stays usable for a retry.
        assertFalse("an unsent item leaves the form usable", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editItemFillsTheFormAndUpdatesTheSameItem() {
        ItemActivity page = itemPage("Warung Budi").get();
        row(page, R.id.rv_data, "Nasi Goreng").findViewById(R.id.img_btn_edit).performClick();
        // The edit button passes the item, so the form opens filled with its name, price and
        // description.
        AddItemActivity form = Robolectric.buildActivity(AddItemActivity.class, Screen.nextStarted()).setup().get();
        EditText price = form.findViewById(R.id.edit_product_price);
        assertEquals("Nasi Goreng", ((EditText) form.findViewById(R.id.edit_product_name)).getText().toString());
        assertEquals("15000", price.getText().toString());
        assertEquals("Nasi goreng telur", ((EditText) form.findViewById(R.id.edit_desc)).getText().toString());

        price.setText("17000");
        form.findViewById(R.id.btn_save).performClick();
        Screen.confirm();
        // Still two items, with id 1 now at 17000 and category Makanan, so the save updated the
        // item rather than adding one.
        List<Item> items = items(store("Warung Budi"));
        assertEquals(2, items.size());
        assertEquals("1", items.get(0).getId());
        assertEquals("17000", items.get(0).getPrice());
        assertEquals("Makanan", items.get(0).getCategory());
    }

    @Test
    public void itemPhotosAreListedUploadedAndDeleted() throws Exception {
        Item rice = items(store("Warung Budi")).get(0);
        AddItemActivity form = Robolectric.buildActivity(AddItemActivity.class,
                withStore(AddItemActivity.class, store("Warung Budi")).putExtra("dataItem", rice)).setup().get();
        ViewGroup photos = form.findViewById(R.id.rv_image_product);
        // The first item starts with one photo on the server.
        Screen.waitFor(() -> photos.isShown() && photos.getChildCount() == 1);

        form.findViewById(R.id.add_image_btn).performClick();
        Screen.waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        // The picked 40 x 40 image is uploaded, and the photo list grows to two.
        pickImage(form, 40, 40);
        Screen.waitFor(() -> photos.getChildCount() == 2);

        EditText name = form.findViewById(R.id.edit_product_name);
        name.setText("Nasi Goreng Spesial");
        // Deleting a photo reloads the photos without refilling the form, so the unsaved name
        // survives.
        photos.getChildAt(0).findViewById(R.id.img_btn_delete).performClick();
        Screen.waitFor(() -> photos.getChildCount() == 1);
        assertEquals("an unsaved edit stays", "Nasi Goreng Spesial", name.getText().toString());
    }

    @Test
    public void storePhotoIsCroppedUploadedAndShown() throws Exception {
        ItemActivity page = itemPage("Budi Mart").get();
        page.findViewById(R.id.img_btn_change).performClick();
        Screen.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // A 260 x 100 picture is picked; the server's copy is 130 x 100, the height kept and the
        // width cut to half.
        pickImage(page, 260, 100);

        // The upload runs on its own, so the server's store record is polled until it names an
        // image file, which is then read from the back-end's upload path.
        Screen.waitFor(() -> !store("Budi Mart").getImg_store().isEmpty());
        String name = store("Budi Mart").getImg_store();
        BufferedImage uploaded = ImageIO.read(new URL(backend.url() + "upload/" + name));
        assertEquals(130, uploaded.getWidth());
        assertEquals(100, uploaded.getHeight());
        ImageView shown = page.findViewById(R.id.img_store);
        Screen.waitFor(() -> shown.getDrawable() != null);
    }

    private static BottomSheetOpenStore sheet(StoreOpenActivity activity) {
        // The sheet is a fragment tagged open_store; the test waits for the fragment and then its
        // view, both added once pending main-thread work has run.
        Screen.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("open_store") != null);
        BottomSheetOpenStore sheet = (BottomSheetOpenStore) activity.getSupportFragmentManager().findFragmentByTag("open_store");
        Screen.waitFor(() -> sheet.getView() != null);
        return sheet;
    }

    @Test
    public void openingHoursAreListedAddedEditedAndDeleted() {
        // The opening-hours entry starts StoreOpenActivity; Warung Budi starts with two rows,
        // SENIN among them, times shown with WIB.
        itemPage("Warung Budi").get().findViewById(R.id.layout_jam_buka_tutup).performClick();
        StoreOpenActivity activity = Robolectric.buildActivity(StoreOpenActivity.class, Screen.nextStarted()).setup().get();
        assertTrue(Screen.texts(row(activity, R.id.rv_data, "SENIN")).containsAll(List.of("08:00 WIB", "21:00 WIB")));

        activity.findViewById(R.id.btn_add).performClick();
        View add = sheet(activity).getView();
        ((Spinner) add.findViewById(R.id.spinner_day)).setSelection(4);
        ((TimePicker) add.findViewById(R.id.time_picker_open)).setHour(9);
        ((TimePicker) add.findViewById(R.id.time_picker_open)).setMinute(5);
        ((TimePicker) add.findViewById(R.id.time_picker_close)).setHour(17);
        ((TimePicker) add.findViewById(R.id.time_picker_close)).setMinute(0);
        // Save reacts to a touch, not a click; spinner index 4 shows as JUMAT and the picked times
        // as 09:05 WIB and 17:00 WIB in a third row.
        Screen.touch(add.findViewById(R.id.btn_save));
        assertTrue(Screen.texts(row(activity, R.id.rv_data, "JUMAT")).containsAll(List.of("09:05 WIB", "17:00 WIB")));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.rv_data)).getChildCount());

        row(activity, R.id.rv_data, "JUMAT").findViewById(R.id.img_btn_edit).performClick();
        // Editing reopens the sheet with the row's times; changing only the hour turns 09:05 into
        // 10:05 while the row count stays three, so the row was replaced.
        View edit = sheet(activity).getView();
        TimePicker open = edit.findViewById(R.id.time_picker_open);
        assertEquals(9, open.getHour());
        assertEquals(5, open.getMinute());
        open.setHour(10);
        Screen.touch(edit.findViewById(R.id.btn_save));
        Screen.waitFor(() -> Screen.texts(row(activity, R.id.rv_data, "JUMAT")).contains("10:05 WIB"));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.rv_data)).getChildCount());

        row(activity, R.id.rv_data, "JUMAT").findViewById(R.id.img_btn_delete).performClick();
        // Deletion asks first; after confirming, the JUMAT row goes and two rows remain.
        Screen.confirm();
        Screen.waitFor(() -> findRow(activity, R.id.rv_data, "JUMAT") == null);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.rv_data)).getChildCount());
    }
}
