package ai.mychannel.android.phone.sharedpreference.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySqliteHelperTest {

    @Test
    public void guestTablesKeepArticlesAndChannels() {
        SQLiteDatabase db = new MySqliteHelper(RuntimeEnvironment.getApplication(), "localArticles.db", null, 1)
                .getWritableDatabase();
        db.execSQL("insert into local_articles(channelKey, channelName, iid, article) values(?,?,?,?)",
                new Object[]{"k1", "News", "i1", "{}"});
        db.execSQL("insert into local_channels(channelId, isCollect, channel) values(?,?,?)",
                new Object[]{"k1", 1, "{}"});
        Cursor c = db.rawQuery("select id, iid from local_articles where channelKey=?", new String[]{"k1"});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        assertEquals("i1", c.getString(1));
        c = db.rawQuery("select isCollect from local_channels where channelId=?", new String[]{"k1"});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
    }
}
