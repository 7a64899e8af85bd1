/*
 * Parses a JSON string into a TopTitleEntity through GsonUtil and returns only its data block,
 * dropping the code, message and app name.
 */
package ai.talbevan.ttcloud.sdk.model.mapper;

import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import com.google.gson.JsonSyntaxException;

public class EntityJsonMapper {

    public EntityJsonMapper() {
    }


    public TopTitleEntity.Data transformTitleEntity(String jsonResponse) throws JsonSyntaxException {
        TopTitleEntity topTitleEntity;
        topTitleEntity = GsonUtil.GsonToBean(jsonResponse, TopTitleEntity.class);
        return topTitleEntity.data;
    }

}
