/*
 * Response shape pairing an integer code with a list of SubCommentEntity items read from the JSON
 * key data.
 */
package ai.talbevan.ttcloud.sdk.model;

import ai.talbevan.ttcloud.sdk.data.entity.SubCommentEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCommentsEntity {
    public int code;
    @SerializedName("data")
    public List<SubCommentEntity> data;
}
