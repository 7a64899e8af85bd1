/*
 * Maps server comment entities into Comment objects, one at a time or as a list, through a lazily
 * created shared instance that holds no state. An empty nickname is replaced by a fixed anonymous
 * label, and parentCommentContent feeds both content slots of the Comment.
 */
package ai.talbevan.ttcloud.sdk.data.entity.mapper;

import ai.talbevan.ttcloud.sdk.data.entity.SubCommentEntity;
import ai.talbevan.ttcloud.sdk.domain.Comment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SubCommentsEntityDataMapper {

    private static SubCommentsEntityDataMapper instance;

    private SubCommentsEntityDataMapper() {

    }

    public static SubCommentsEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new SubCommentsEntityDataMapper();
        }
        return instance;
    }

    /**
     * Returns null for null input; otherwise each field is copied directly except the nickname
     * fallback.
     */
    public Comment transform(SubCommentEntity commentEntity) {
        Comment comment = null;
        if (commentEntity != null) {
            comment = new Comment();

            if (TextUtils.isEmpty(commentEntity.userNickName)) {
                comment.setUserNick("匿名");
            } else {
                comment.setUserNick(commentEntity.userNickName);
            }

            comment.setId(commentEntity.id);
            comment.setUserIcon(commentEntity.userAvatar);
            comment.setContent(commentEntity.commentContent);
            comment.setCommentTime(commentEntity.commentTime);
            comment.setCommentNum(commentEntity.subCommentNum);

            // 被回复用户昵称
            comment.setChildUserNick(commentEntity.child_user_nick);

            // 上一级回复内容
            comment.setChildCommentContent(commentEntity.parentCommentContent);

            // 当前被回复用户昵称
            comment.setParentNick(commentEntity.parentNick);

            // 当前被回复用户评论内容
            comment.setParentCommentContent(commentEntity.parentCommentContent);

        }
        return comment;
    }


    /**
     * Null entries are dropped rather than kept, so the result can be shorter than the input; a
     * null collection throws when the loop iterates it.
     */
    public List<Comment> transform(Collection<SubCommentEntity> commentEntities) {
        List<Comment> commentList = new ArrayList<>();
        Comment comment;
        for (SubCommentEntity commentEntity : commentEntities) {
            comment = transform(commentEntity);
            if (comment != null) {
                commentList.add(comment);
            }
        }
        return commentList;
    }
}
